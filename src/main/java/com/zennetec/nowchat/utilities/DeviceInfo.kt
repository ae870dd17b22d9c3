package com.zennetec.nowchat.utilities

/** The device the chat runs on. */
class DeviceInfo
