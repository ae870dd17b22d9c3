/*
 * Releases the playing VideoCache players when the screen turns off; null intents and other
 * broadcasts are ignored.
 */
package com.zennetec.mobilesky.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.common.VideoCache

class ScreenStateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent != null && intent.action.equals(Intent.ACTION_SCREEN_OFF)) {
            VideoCache.releasePlayingPlayers()
        }
    }
}
