package com.zennetec.nowchat.utilities.display

import android.content.res.Configuration

/** Tells the chat the display orientation, from the application's configuration. */
class MobileDisplayOrientationProvider(private val applicationConfiguration: Configuration)
