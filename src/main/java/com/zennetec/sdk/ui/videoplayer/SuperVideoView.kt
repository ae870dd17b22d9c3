/*
 * Shows a video inside a 16:9 frame by stacking a preview, a web-based player and an inflated
 * controls overlay in one container. loadPreview puts up a preview with fresh controls. A play tap
 * goes through openPlaybackMode, which either plays inline or hands the view to a full-screen
 * listener or activity. playVideo checks VideoCache under this view's url, title and videoKey, and
 * either resumes a cached timestamp or registers a new entry and builds the player. The player
 * reports back through onVideoStateChanged and the progress listener, which update the cache and
 * the controls. Every fresh controls inflation must be followed by setupControlListeners, and
 * controls auto-hide three seconds after the last showControls.
 */
package com.zennetec.sdk.ui.videoplayer

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.SeekBar
import com.zennetec.sdk.ServiceNowSdk
import com.zennetec.sdk.rest.models.general.MediaModel.PlaybackMode
import com.zennetec.sdk.rest.models.sgv.views.LinearLayoutSGVModel
import com.zennetec.sdk.rest.models.sgv.views.VideoPreviewSGVModel
import databinding.ControlsBinding
import listeners.VideoStateListener
import logging.Logger
import preview.VideoPreviewView
import resources.DrawableIds
import resources.StringIds
import app.common.AccessibilityUtils
import app.common.NetworkUtils
import app.common.VideoCache
import app.common.VideoUrlHelper
import webplayer.VideoWebView
import java.util.Timer
import java.util.TimerTask
import java.util.UUID

class SuperVideoView(context: Context, attrs: AttributeSet?) : SixteenByNineFrameLayout(context, attrs),
    VideoStateListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Parent of the preview, the web player and the controls root; as a FrameLayout it draws later
     * children on top, so controls inflated last cover the video.
     */
    private val videoContainer = FrameLayout(context)
    private lateinit var videoPreviewView: VideoPreviewView
    private lateinit var videoWebView: VideoWebView
    /**
     * Last state delivered to onVideoStateChanged; isPlaying and the cache writes in the progress
     * listener and setFullScreenResult read it.
     */
    private var videoState: VideoState = VideoState.UNKNOWN
    /**
     * Replaced on every schedule because a cancelled java.util.Timer cannot accept new tasks.
     */
    private var hideTimer: Timer = Timer()
    /**
     * TimerTask runs on the timer's own thread, so hiding is posted here to touch views on the
     * main thread.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    private lateinit var controlsBinding: ControlsBinding
    /**
     * When true, init shows the offline state and loadPreview sets online to false.
     */
    private var nativePlayerAvailable = false
    var playbackMode: PlaybackMode? = PlaybackMode.FULL_SCREEN
        private set
    var videoUrl: String? = null
        private set
    private var videoTitle: String? = null
    /**
     * Set by rebuildVideoWebView and consumed by the next UNSTARTED state, so the rebuilt player
     * opens its playback mode once.
     */
    private var reloadPending = false
    /**
     * Random per instance, so two views showing the same url and title keep separate VideoCache
     * entries.
     */
    val videoKey: String = UUID.randomUUID().toString()
    /**
     * Cleared by the OFFLINE state or by an empty preview URL in loadPreview; while false, taps on
     * the root do not toggle the controls.
     */
    private var online = true
    /**
     * Listener invoked to show the video in full screen; when null, FullScreenVideoActivity is opened.
     */
    var fullScreenListener : ((SuperVideoView) -> Unit)? = null

    init {
        ServiceNowSdk.getInstance().appComponent.inject(this)
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        contentDescription = resources.getString(StringIds.videoPlayerDescription)

        // No native media player exists, so nativePlayerAvailable stays false.

        if (nativePlayerAvailable) {
            showOfflineState()
        } else {
            // Inflating with attach true adds the controls root into videoContainer before the
            // container itself is added to this view.
            controlsBinding = ControlsBinding.inflate(LayoutInflater.from(getContext()), videoContainer, true)
            addView(videoContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setupControlListeners()
        }
    }

    /**
     * Inflates only when no binding exists yet, so an existing overlay and its listeners are kept.
     */
    private fun ensureControlsBinding() {
        if (!this::controlsBinding.isInitialized) {
            controlsBinding = ControlsBinding.inflate(LayoutInflater.from(context), videoContainer, true)
        }
    }

    private val isControlsVisible: Boolean
        get() = controlsBinding.controlsContainer.visibility == VISIBLE

    /**
     * Replays the stored url and title with playVideo's defaults (second 0, no autoplay); a cached
     * entry still resumes at its own timestamp.
     */
    private fun reloadVideo() {
        playVideo(videoUrl, videoTitle, playbackMode ?: PlaybackMode.FULL_SCREEN)
    }

    /**
     * INLINE plays inside the web view. FULL_SCREEN first swaps back to the preview, then hands
     * off. Any other value, including null, hands off without restoring the preview.
     */
    private fun openPlaybackMode(mode: PlaybackMode?) {
        VideoCache.releasePlayersExcept(videoUrl, videoTitle, videoKey)

        when (mode) {
            PlaybackMode.INLINE -> {
                videoWebView.playInline()
            }

            PlaybackMode.FULL_SCREEN -> {
                returnToPreview()
                notifyFullScreen()
            }

            else -> {
                notifyFullScreen()
            }
        }
    }

    /**
     * A set listener takes precedence; only without one is FullScreenVideoActivity started for
     * this view.
     */
    private fun notifyFullScreen() {

        if (this.fullScreenListener != null) {
            fullScreenListener?.invoke(this)
        } else {
            FullScreenVideoActivity.start(this)
        }
    }

    /**
     * New binding views carry no listeners, so this must run after every inflation;
     * rebuildVideoWebView always calls it, and loadPreview only when attached to a parent.
     */
    private fun setupControlListeners() {
        controlsBinding.playButton.setOnClickListener { v: View -> onPlayClick(v) }
        controlsBinding.shareButton.setOnClickListener { v: View -> onShareClick(v) }
        controlsBinding.replayButton.setOnClickListener { v: View -> onRefreshClick(v) }
        controlsBinding.fullScreenButton.setOnClickListener{ v : View -> onFullScreenClick(v)}
        controlsBinding.seekBar.setOnSeekBarChangeListener(this)
        // The touch listener always returns true, so the view's own touch handling does not run
        // and this click listener fires only when performClick is called directly, as
        // accessibility actions do.
        controlsBinding.root.setOnClickListener { v: View -> onRootClick(v) }
        controlsBinding.root.setOnTouchListener { v: View, e: MotionEvent -> onRootTouch(v, e) }
    }

    private fun onPlayClick(v: View) {
        openPlaybackMode(playbackMode)
        showControls()
    }

    /**
     * Shares the URL reported by the web player rather than the videoUrl field, then pauses and
     * keeps the controls visible.
     */
    private fun onShareClick(v: View) {

        VideoUrlHelper.shareUrl(videoWebView.videoUrl)
        videoWebView.pause()
        showControls()
    }

    private fun onRefreshClick(v: View) {
        videoWebView.refresh()
        showControls()
    }

    private fun onFullScreenClick(v: View) {
        notifyFullScreen()
    }

    private fun onRootClick(v: View) {
        // Toggles only when accessibility is on, the view is online and the network feature check
        // passes.
        if (!AccessibilityUtils.isAccessibilityEnabled(context) || !online || !NetworkUtils.isFeatureEnabled(context)) return
        toggleControls()
    }

    private fun onRootTouch(v: View, event: MotionEvent): Boolean {
        // Toggles once per gesture, on ACTION_UP, and consumes every event.
        if (online && NetworkUtils.isFeatureEnabled(context) && event.action == MotionEvent.ACTION_UP) {
            toggleControls()
        }
        return true
    }

    /**
     * Each tick records the current second and whether the player is playing in VideoCache, so a
     * later playVideo can resume there. The seek bar treats progress as a percentage. The non-zero
     * check keeps playback from finishing while both the second and the duration are still 0.
     */
    private fun attachProgressListener() {
        videoWebView.setProgressListener { progress, currentSecond, _ ->
            Logger.debug("Progress: progress:$progress, currentSecond:$currentSecond")
            videoUrl?.let {
                VideoCache.putPlayer(
                    videoWebView, it, videoTitle, videoKey, currentSecond,
                    videoState == VideoState.PLAYING
                )
            }
            controlsBinding.seekBar.progress = progress
            updateTimeLabel(currentSecond)
            if (currentSecond != 0 && currentSecond == videoWebView.videoDuration) {
                videoWebView.finishPlayback()
            }
        }
    }

    /**
     * Every call restarts the hide timer, so the controls vanish 3 s after the last interaction.
     */
    private fun showControls() {
        Logger.debug("Show controls")
        controlsBinding.controlsContainer.visibility = VISIBLE
        scheduleHideControls()
    }

    /**
     * Steps run in this order: optionally drop the preview, swap in a new player, then re-inflate
     * the controls so they sit above it. Because videoWebView is assigned before reloadVideo,
     * playVideo takes its load branch and does not call back into this method.
     */
    private fun rebuildVideoWebView(removePreview: Boolean) {
        if (removePreview && this::videoPreviewView.isInitialized) {
            videoContainer.removeView(videoPreviewView.getView())
        }
        if (this::videoWebView.isInitialized) videoContainer.removeView(videoWebView)
        videoWebView = VideoWebView(context)
        attachProgressListener()
        registerVideoStateListener(this)
        videoContainer.addView(videoWebView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        if (this::controlsBinding.isInitialized) videoContainer.removeView(controlsBinding.root)
        controlsBinding =
            ControlsBinding.inflate(LayoutInflater.from(getContext()), videoContainer, true)
        setupControlListeners()
        reloadPending = true
        reloadVideo()
    }

    /**
     * Skipped while the full-screen activity is open or before any preview exists; otherwise the
     * player is detached and the preview is rebuilt from the stored url, title and mode.
     */
    private fun returnToPreview() {
        if (!FullScreenVideoActivity.isOpen() && this::videoPreviewView.isInitialized) {
            addVideoStateListener(this)
            videoContainer.removeView(videoWebView)
            loadPreview(videoUrl, videoTitle, playbackMode ?: PlaybackMode.FULL_SCREEN)
        }
    }

    private fun updateTimeLabel(currentSecond: Int) {
        controlsBinding.timeLabel.text = formatTime(currentSecond)
    }

    /**
     * If the controls root's layout height is 1 to 107 px, the icon is hidden. MATCH_PARENT (-1),
     * WRAP_CONTENT (-2) and 0 fall outside that range, so the icon is shown.
     */
    private fun showOfflineState() {
        ensureControlsBinding()
        controlsBinding.controlsContainer.visibility = GONE
        controlsBinding.controlsContainer.visibility = GONE
        controlsBinding.offlineContainer.visibility = VISIBLE
        val heightVideoPreviewContainer = controlsBinding
            .root.layoutParams.height
        if (1 <= heightVideoPreviewContainer && heightVideoPreviewContainer <= 107) {
            controlsBinding.offlineIcon.visibility = GONE
        } else {
            controlsBinding.offlineIcon.setImageResource(DrawableIds.videoOfflineIcon)
        }
        controlsBinding.offlineMessage.setText(StringIds.videoOfflineMessage)
        controlsBinding.offlineContainer.visibility = VISIBLE
    }

    /**
     * Rebuilds the player when none exists or when its cache entry is not playing; the rebuild
     * re-inflates the controls, so the visibility check then reads the new overlay.
     */
    private fun toggleControls() {
        VideoCache.releasePlayersExcept(videoUrl, videoTitle, videoKey)
        val player = VideoCache.getVideoState(videoUrl, videoTitle, videoKey)
        if (!this::videoWebView.isInitialized || (player != null && !player.isPlaying)) {
            rebuildVideoWebView(true)
        }
        if (isControlsVisible) {
            hideControls()
        } else {
            showControls()
        }
    }

    private fun hideControls() {
        Logger.debug("Hide controls")
        // The play button is hidden only while playing; it comes back when a PAUSED state arrives,
        // not when the controls are shown again.
        if (videoWebView.videoState == VideoState.PLAYING) controlsBinding.playButton.visibility = GONE
        controlsBinding.controlsContainer.visibility = GONE
    }

    private fun scheduleHideControls() {
        hideTimer.cancel()
        hideTimer = Timer()
        // The task fires once after 3000 ms and posts the hide to the main handler.
        hideTimer.schedule(
            object : TimerTask() {
                override fun run() {
                    mainHandler.post(HideControlsRunnable(this@SuperVideoView))
                }
            }, 3000
        )
    }

    /**
     * The fields are stored first, even when url is null, in which case nothing else happens.
     * Example: with a cache entry at timestamp 42 that is playing and autoPlay false,
     * loadVideo(url, 42, true, mode) runs. Without an entry, one is registered at previewSecond
     * and marked not playing before loading.
     */
    @Suppress("RedundantIf")
    fun playVideo(
        url: String?, title: String? = null, playbackMode: PlaybackMode = PlaybackMode.FULL_SCREEN,
        previewSecond: Int = 0, loop: Boolean = false, autoPlay: Boolean = false) {
        videoUrl = url
        videoTitle = title
        this.playbackMode = playbackMode
        url?.let {
            val cachedPlayer = VideoCache.getVideoState(url, title, videoKey)
            cachedPlayer?.also {
                val play = if (autoPlay || it.isPlaying) true else false
                videoWebView.loadVideo(url, it.timestamp, play, playbackMode)
            } ?: run {
                VideoCache.putPlayer(null, url, title, videoKey, previewSecond, false)
                if (this::videoWebView.isInitialized) {
                    this.videoWebView.loadVideo(url, previewSecond, autoPlay, playbackMode)
                } else {
                    this.rebuildVideoWebView(false)
                }
            }
        }
    }

    fun addVideoStateListener(listener: VideoStateListener) {
        videoWebView.addVideoStateListener(listener)
    }

    override fun onVideoStateChanged(state: VideoState) {
        Logger.debug("Video sate is: $state")
        videoState = state
        videoUrl?.let {
            // The cache keeps the player reference only while PLAYING, and null otherwise,
            // together with the player's current second.
            VideoCache.putPlayer(
                if (state == VideoState.PLAYING) videoWebView else null,
                it, videoTitle, videoKey, videoWebView.currentSecond,
                state == VideoState.PLAYING
            )
        }
        when (state) {
            VideoState.OFFLINE -> {
                online = false
                showOfflineState()
            }

            VideoState.ONLINE -> {
                online = true
                reloadVideo()
            }

            VideoState.UNSTARTED -> {
                // The flag is cleared before opening, so a repeated UNSTARTED does not open the
                // mode again.
                if (reloadPending) {
                    reloadPending = false
                    openPlaybackMode(playbackMode)
                }
            }

            VideoState.PLAYING -> {
                controlsBinding.playButton.visibility = GONE
                controlsBinding.shareButton.visibility = VISIBLE
                controlsBinding.replayButton.visibility = GONE
            }

            VideoState.PAUSED -> {
                controlsBinding.playButton.visibility = VISIBLE
                controlsBinding.shareButton.visibility = GONE
                controlsBinding.replayButton.visibility = GONE
                // Pausing swaps the player back out for the preview.
                returnToPreview()
            }

            VideoState.ENDED -> {
                videoWebView.finishPlayback()
            }

            else -> {
                // Covers states not matched above, such as UNKNOWN, by hiding all three buttons.
                controlsBinding.playButton.visibility = GONE
                controlsBinding.shareButton.visibility = GONE
                controlsBinding.replayButton.visibility = GONE
            }
        }
    }

    override fun setAccessibilityLabel(s: String?) {
        // Null or empty labels are ignored, so the default description stays.
        if (!s.isNullOrEmpty()) {
            contentDescription = s
        }
    }

    override fun onVideoError(message: String) {
        Logger.debug("Video error - embedded video player: %s", message)
        showOfflineState()
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Acts only on user drags. Example: a duration of 200 s at progress 25 gives 200/100f*25 =
        // 50, so the label shows 0:50.
        if (fromUser) {
            val second = (videoWebView.videoDuration / 100f * progress).toInt()
            Logger.debug("SeekTo -> second:$second")
            videoWebView.setProgress(progress)
            updateTimeLabel(second)
            showControls()
        }
    }

    /**
     * Seeking is handled entirely in onProgressChanged.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}

    val currentSecond: Int
        get() = videoWebView.currentSecond

    /**
     * Reads the second returned by the full-screen screen, defaulting to 0. Example: 90 s of 360
     * gives progress 90*100f/360 = 25; a second of 0 skips the division. FULL_SCREEN returns to
     * the preview at once; other modes rebuild the player after 1600 ms.
     */
    fun setFullScreenResult(data: Intent) {
        tag = null
        val currentSecond = data.getIntExtra("video_timestamp", 0)
        controlsBinding.seekBar.progress =
            if (currentSecond == 0) 0 else (currentSecond * 100f / videoWebView.videoDuration).toInt()
        updateTimeLabel(currentSecond)
        VideoCache.putPlayer(
            videoWebView, videoUrl, videoTitle, videoKey, currentSecond,
            videoState == VideoState.PLAYING
        )
        if (playbackMode == PlaybackMode.FULL_SCREEN) returnToPreview()
        else Handler().postDelayed({ rebuildVideoWebView(true) }, 1600)
    }

    /**
     * Resets the cache entry for url to second 0, not playing, under the current title; the
     * videoUrl field is left unchanged.
     */
    fun setVideo(url: String?) {
        VideoCache.updatePlayerState(url, videoTitle, videoKey, 0, false)
    }

    fun registerVideoStateListener(listener: VideoStateListener) {
        videoWebView.registerVideoStateListener(listener)
    }

    fun getPlayer() = videoWebView

    fun isPlaying() = videoState == VideoState.PLAYING

    /**
     * Minutes wrap at 60 and hours appear only when non-zero. Example: 3725 gives "1:02:05" and 75
     * gives "1:15".
     */
    fun formatTime(currentSecond: Int): String {
        val adjustedSecond = (currentSecond / 1f).toInt()
        val hours = (adjustedSecond / 3600f).toInt()
        val minutes = currentSecond / 60 % 60
        val seconds = (currentSecond / 1f % 60).toInt()
        return if (hours > 0) {
            String.format("$hours:%02d:%02d", minutes, seconds)
        } else {
            String.format("$minutes:%02d", seconds)
        }
    }

    /**
     * Replaces any existing preview, decides online from the cached preview URL (null counts as
     * online, empty as offline) and inflates new controls above the preview.
     */
    fun loadPreview(url: String?, title: String? = null, playbackMode: PlaybackMode = PlaybackMode.FULL_SCREEN) {
        videoUrl = url
        videoTitle = title
        this.playbackMode = playbackMode
        if (this::videoPreviewView.isInitialized) videoContainer.removeView(videoPreviewView.getView())
        videoPreviewView = VideoPreviewView(
            getContext(),
            VideoPreviewSGVModel("111", url),
            LinearLayoutSGVModel.Orientation.VERTICAL, title)
        videoContainer.addView(
            videoPreviewView.getView(),
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // The normalized URL is used only for the preview lookup; the stored videoUrl keeps the
        // raw value.
        val videoUrl = VideoUrlHelper.normalizeUrl(url)
        val previewUrl = VideoCache.getPreviewUrl(videoUrl)

        // Online only without a native player and unless the preview URL is empty
        online = !this.nativePlayerAvailable && (previewUrl == null || previewUrl.isNotEmpty())

        if (this::controlsBinding.isInitialized) videoContainer.removeView(controlsBinding.root)
        controlsBinding =
            ControlsBinding.inflate(LayoutInflater.from(getContext()), videoContainer, true)

        // While detached, the container is not re-added and the new controls get no listeners
        // here.
        if (parent != null) {
            removeView(videoContainer)
            addView(videoContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setupControlListeners()
        }
    }

    /**
     * Runs on the main thread via mainHandler and hides the controls of the given view.
     */
    private class HideControlsRunnable(private val view: SuperVideoView) : Runnable {
        override fun run() {
            view.hideControls()
        }
    }

    companion object
}
