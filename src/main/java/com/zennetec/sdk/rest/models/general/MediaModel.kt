/*
 * Describes one image or video: its kind, a UrlModel that is resolved against the environment, a
 * content type and a playback mode. validateAsync combines the kind with the resolved url and
 * delivers the answer through the main looper.
 */
package com.zennetec.sdk.rest.models.general

import android.os.Handler
import android.os.Looper
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class MediaModel(
    @SerializedName("Type")
    val type: Type? = null,
    @SerializedName("Url")
    val url: UrlModel? = null,
    @SerializedName("ContentType")
    val contentType: String? = null,
    @SerializedName("PlaybackMode")
    val playbackMode: PlaybackMode? = null
) : Parcelable {

    /**
     * Gson maps the lowercase JSON names to these constants, and an unlisted string reads as null.
     */
    enum class Type {
        @SerializedName("image")
        IMAGE,
        @SerializedName("video")
        VIDEO
    }

    /**
     * The JSON value full_screen maps to FULL_SCREEN, the mode FullScreenVideoActivity passes when
     * it loads a video.
     */
    enum class PlaybackMode {
        @SerializedName("inline")
        INLINE,
        @SerializedName("full_screen")
        FULL_SCREEN
    }

    /**
     * Tells on the main thread whether the media has a type and a valid url to load.
     */
    fun validateAsync(callback: (Boolean) -> Unit) {
        // This check runs at call time on the caller's thread. isValid is false when type is null,
        // when url is null, or when the url stays relative because no environment host is set.
        val isValid = type != null && url?.isValidUrl() == true
        // The callback always goes through the main looper's queue, so it runs later even when
        // validateAsync is called on the main thread.
        Handler(Looper.getMainLooper()).post { callback(isValid) }
    }
}
