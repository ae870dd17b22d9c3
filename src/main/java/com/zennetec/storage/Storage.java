package com.zennetec.storage;

/** The SDK's file storage. */
public class Storage {
}
