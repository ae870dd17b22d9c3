package listeners

import com.zennetec.sdk.ui.videoplayer.VideoState

/** Receives a video player's state changes, errors and accessibility label. */
interface VideoStateListener {
    fun onVideoStateChanged(state: VideoState)

    fun onVideoError(message: String)

    fun setAccessibilityLabel(s: String?)
}
