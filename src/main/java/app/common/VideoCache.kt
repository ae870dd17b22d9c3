/*
 * Process-wide, in-memory registry of video playback state. Each entry is keyed by source URL,
 * parent UUID and video id, and a second map links video ids to preview URLs. putPlayer stores a
 * player with its position and playing flag, updatePlayerState changes those values, and lookups
 * use the same three key parts. The release methods differ. releasePlayers and releasePlayer call
 * clear(), releasePlayingPlayers and releasePlayersExcept call release(), and all four null the
 * reference so the entry keeps only position and state. setPlayersOnline releases players but
 * leaves them stored.
 */
package app.common

import video.VideoPlayer

object VideoCache {
        private val videoStates = mutableMapOf<VideoKey, VideoState>() // video URL, parent key and video key as key
        private val previewUrls = mutableMapOf<String, String>() // videoId and previewUrl

        /**
         * Clears every stored player regardless of its playing state. The entries stay so their
         * positions can still be read.
         */
        fun releasePlayers() {
            videoStates.values.filter {
                (it.player != null)
            }.forEach {
                it.player?.clear()
                it.player = null
            }
        }

        /**
         * A null URL does nothing. A null parentUUID is a valid key part and must match the value
         * used in putPlayer.
         */
        fun releasePlayer(videoSourceURL: String?, parentUUID: String?, videoKey: String) {
            if (videoSourceURL != null) {
                val vState = videoStates[VideoKey(videoSourceURL, parentUUID, videoKey)]
                vState?.let{it.player}?.clear()
                vState?.let{it.player = null}
            }
        }

        fun getPreviewUrl(videoId: String): String? {
            return previewUrls[videoId]
        }

        fun getVideoState(videoSourceURL: String?, parentUUID: String?, videoKey: String): VideoState? {
            return videoSourceURL?.let { videoStates[VideoKey(it, parentUUID, videoKey)] }
        }

        /**
         * Only entries marked playing lose their player, and paused players are kept.
         */
        fun releasePlayingPlayers() {
            for ((_, vState) in videoStates) {
                if (vState.isPlaying && vState.player != null) {
                    vState.player?.release()
                    vState.player = null
                }
            }
        }

        /**
         * Releases every playing player except the one matching the given key. For example, with
         * two playing videos under one parent, only the other video's player is released.
         */
        fun releasePlayersExcept(videoSourceURL: String?, parentUUID: String?, videoKey: String) {
            for ((key, vState) in videoStates) {
                if (key != VideoKey(videoSourceURL, parentUUID, videoKey) && vState.isPlaying && vState.player != null) {
                    vState.player?.release()
                    vState.player = null
                }
            }
        }

        /**
         * Going offline calls setOnline(false) and then release() on each player, but the
         * reference stays in the map. Going online only calls setOnline(true).
         */
        fun setPlayersOnline(isOnline: Boolean) {
            var player: VideoPlayer?
            var isNeedRemove: Boolean
            videoStates.forEach {
                player = it.value.player
                if (player != null) {
                    isNeedRemove = (!isOnline)
                    player?.setOnline(isOnline)
                    if (isNeedRemove)
                        player?.release()
                }
            }
        }

        // to save the state of video in the memory
        fun putPlayer(player: VideoPlayer?, videoSourceURL: String?, parentUUID: String?, videoId: String?, timePosition: Int, isPlaying: Boolean) {
            // An empty URL or video id stores nothing. An existing entry with the same key is
            // replaced, together with its player.
            if (!videoSourceURL.isNullOrEmpty() && !videoId.isNullOrEmpty()) {
                videoStates[VideoKey(videoSourceURL, parentUUID, videoId)] = VideoState(timestamp = timePosition, isPlaying = isPlaying, player = player)
            }
        }

        /**
         * This only changes an existing entry and never creates one, so a putPlayer call must come
         * first.
         */
        fun updatePlayerState(videoSourceURL: String?, parentUUID: String?, videoId: String?, timePosition: Int, isPlaying: Boolean) {
            if (!videoSourceURL.isNullOrEmpty() && !videoId.isNullOrEmpty()) {
                val vState = videoStates[VideoKey(videoSourceURL, parentUUID, videoId)]
                vState?.timestamp = timePosition
                vState?.isPlaying = isPlaying
            }
        }

    fun putPreviewUrl(videoId: String, videoPreviewUrl: String) {
        previewUrls[videoId] = videoPreviewUrl
    }

    data class VideoState(
        var timestamp: Int,
        var isPlaying: Boolean,
        var player: VideoPlayer?,
    )

    /**
     * As a data class it compares by value, so lookups work with a freshly built key. A null
     * parentKey is part of the identity.
     */
    private data class VideoKey(
        val videoUrl: String?,
        val parentKey: String?,
        val videoKey: String,
    )
}
