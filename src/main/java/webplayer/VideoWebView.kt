package webplayer

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.zennetec.sdk.rest.models.general.MediaModel.PlaybackMode
import com.zennetec.sdk.ui.videoplayer.VideoState
import listeners.VideoStateListener
import org.json.JSONObject
import video.VideoPlayer

/** WebView that plays one video in an HTML5 video element and reports its state and progress. */
@SuppressLint("SetJavaScriptEnabled", "ViewConstructor")
class VideoWebView(context: Context) : WebView(context), VideoPlayer {

    private val mainHandler = Handler(Looper.getMainLooper())
    private val listeners = LinkedHashSet<VideoStateListener>()
    private var progressListener: ((progress: Int, currentSecond: Int, duration: Int) -> Unit)? = null

    var videoUrl: String? = null
        private set
    var videoDuration = 0
        private set
    var currentSecond = 0
        private set
    var videoState = VideoState.UNKNOWN
        private set

    init {
        settings.javaScriptEnabled = true
        settings.mediaPlaybackRequiresUserGesture = false
        setBackgroundColor(Color.BLACK)
        addJavascriptInterface(Bridge(), BRIDGE)
    }

    /**
     * Loads the video at the given second; autoPlay starts it once loaded. Full-screen mode shows
     * the video element's own controls.
     */
    fun loadVideo(url: String, second: Int, autoPlay: Boolean, playbackMode: PlaybackMode) {
        videoUrl = url
        currentSecond = second
        val controls = if (playbackMode == PlaybackMode.FULL_SCREEN) " controls" else ""
        val page = """
            <html><body style="margin:0;background:#000">
            <video id="v" style="width:100%;height:100%" playsinline$controls></video>
            <script>
            var v = document.getElementById('v');
            v.onplaying = function() { $BRIDGE.onState('PLAYING'); };
            v.onpause = function() { $BRIDGE.onState('PAUSED'); };
            v.onended = function() { $BRIDGE.onState('ENDED'); };
            v.onerror = function() { $BRIDGE.onError('Video error ' + v.error.code); };
            v.ontimeupdate = function() { $BRIDGE.onProgress(v.currentTime, v.duration || 0); };
            v.onloadedmetadata = function() {
              v.currentTime = $second;
              $BRIDGE.onState('UNSTARTED');
              if ($autoPlay) v.play();
            };
            v.src = ${JSONObject.quote(url)};
            </script>
            </body></html>
        """.trimIndent()
        loadDataWithBaseURL(null, page, "text/html", "utf-8", null)
    }

    fun playInline() = evaluate("v.play();")

    fun pause() = evaluate("v.pause();")

    /** Plays the video again from the start. */
    fun refresh() = evaluate("v.currentTime = 0; v.play();")

    /** Stops the video, rewinds it and reports ENDED. */
    fun finishPlayback() {
        currentSecond = 0
        evaluate("v.pause(); v.currentTime = 0;")
        setState(VideoState.ENDED)
    }

    /** Seeks to the given percentage of the duration. */
    fun setProgress(percent: Int) {
        currentSecond = (videoDuration / 100f * percent).toInt()
        evaluate("v.currentTime = $currentSecond;")
    }

    fun setProgressListener(listener: (progress: Int, currentSecond: Int, duration: Int) -> Unit) {
        progressListener = listener
    }

    fun addVideoStateListener(listener: VideoStateListener) {
        listeners.add(listener)
    }

    /** Makes the listener the only one. */
    fun registerVideoStateListener(listener: VideoStateListener) {
        listeners.clear()
        listeners.add(listener)
    }

    override fun clear() {
        loadUrl("about:blank")
    }

    /** A playing video reports PAUSED first, so its position is kept; then the page is cleared. */
    override fun release() {
        if (videoState == VideoState.PLAYING) setState(VideoState.PAUSED)
        clear()
    }

    override fun setOnline(isOnline: Boolean) {
        setState(if (isOnline) VideoState.ONLINE else VideoState.OFFLINE)
    }

    private fun evaluate(script: String) {
        evaluateJavascript(script, null)
    }

    /** Only a change of state reaches the listeners. */
    private fun setState(state: VideoState) {
        if (state == videoState) return
        videoState = state
        listeners.toList().forEach { it.onVideoStateChanged(state) }
    }

    /** Called by the page's script on the JavaBridge thread; each call is handed to the main thread. */
    private inner class Bridge {
        @JavascriptInterface
        fun onState(state: String) {
            mainHandler.post { setState(VideoState.valueOf(state)) }
        }

        @JavascriptInterface
        fun onProgress(time: Double, duration: Double) {
            mainHandler.post {
                currentSecond = time.toInt()
                videoDuration = duration.toInt()
                val progress = if (videoDuration > 0) currentSecond * 100 / videoDuration else 0
                progressListener?.invoke(progress, currentSecond, videoDuration)
            }
        }

        @JavascriptInterface
        fun onError(message: String) {
            mainHandler.post { listeners.toList().forEach { it.onVideoError(message) } }
        }
    }

    private companion object {
        const val BRIDGE = "VideoBridge"
    }
}
