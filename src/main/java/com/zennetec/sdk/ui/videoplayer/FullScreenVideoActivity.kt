/*
 * Companion state links this screen to the view that opened it. start stores the view and passes
 * the url and current second as extras. onCreate sets the open flag and loads the video from that
 * second. finish clears both after handing the reached second to the view.
 */
package com.zennetec.sdk.ui.videoplayer

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zennetec.sdk.rest.models.general.MediaModel.PlaybackMode
import webplayer.VideoWebView

/** Plays a SuperVideoView's video in full screen and hands the second it reached back to that view. */
class FullScreenVideoActivity : AppCompatActivity() {

    private lateinit var videoWebView: VideoWebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        open = true
        videoWebView = VideoWebView(this)
        setContentView(videoWebView)
        // A missing url becomes an empty string, and a missing timestamp becomes 0.
        videoWebView.loadVideo(
            intent.getStringExtra(EXTRA_URL).orEmpty(), intent.getIntExtra(EXTRA_TIMESTAMP, 0),
            true, PlaybackMode.FULL_SCREEN
        )
    }

    override fun finish() {
        val data = Intent().putExtra(EXTRA_TIMESTAMP, videoWebView.currentSecond)
        // setResult must come before super.finish to take effect. Because start uses
        // startActivity, the view gets the second through setFullScreenResult.
        setResult(RESULT_OK, data)
        open = false
        source?.setFullScreenResult(data)
        // Cleared so the static field stops pointing at the view once the view has its result.
        source = null
        super.finish()
    }

    override fun onDestroy() {
        videoWebView.destroy()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_URL = "video_url"
        private const val EXTRA_TIMESTAMP = "video_timestamp"

        /**
         * True from onCreate until finish, and isOpen exposes it to callers.
         */
        private var open = false

        /** The view that opened the activity; it gets the result when the activity finishes. */
        private var source: SuperVideoView? = null

        @JvmStatic
        fun isOpen() = open

        @JvmStatic
        fun start(view: SuperVideoView) {
            source = view
            view.context.startActivity(
                Intent(view.context, FullScreenVideoActivity::class.java)
                    .putExtra(EXTRA_URL, view.videoUrl)
                    .putExtra(EXTRA_TIMESTAMP, view.currentSecond)
            )
        }
    }
}
