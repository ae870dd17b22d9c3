package com.zennetec.mobilesky.ui.theming;

/** Theming support of the activities that are coloured by the instance's theme. */
public class ThemedActivityHelper {
}
