/*
 * Requests a video's metadata through the video API and takes one image URL field from the first
 * object of the JSON array reply. The URL is returned and also written into the caller's shared
 * reference. A null body, an empty array or an empty object returns an empty string. An HTTP
 * failure or any parse exception returns Unit, so callers must check the returned type.
 */
package app.common

import logging.Logger
import kotlin.jvm.internal.Ref
import org.json.JSONArray

suspend fun fetchVimeoImageUrl(
    videoApi: VideoApi,
    vimeoUrl: String,
    imageType: String?,
    vimeoImageUrl: Ref.ObjectRef<String>,
): Any {
    val response = videoApi.fetchVideo(vimeoUrl)
    if (response.isSuccessful) {
        try {
            val responseBody = response.body()

            if (responseBody != null) {
                // The body string is read inside the try, so a read error ends in the catch below.
                val jsonArray = JSONArray(responseBody.string())
                if (jsonArray.length() > 0) {
                    val jsonObject = jsonArray.getJSONObject(0)
                    if (jsonObject != null && jsonObject.length() > 0) {
                        // If the object has no field named imageType, getString throws
                        // JSONException, which is caught below and ends in the Unit return.
                        val imageUrl = jsonObject.getString(imageType)
                        vimeoImageUrl.element = imageUrl
                        return imageUrl
                    }
                    Logger.d("getVimeoJsonFile() jsonObject is empty")
                    return ""
                }
                Logger.d("getVimeoJsonFile() jsonArray is empty")
                return ""
            }
            Logger.d("getVimeoJsonFile() responseBody is null")
            return ""
        } catch (e: Exception) {
            Logger.d("RETROFIT_ERROR %s", e.message)
        }
    } else {
        Logger.d("RETROFIT_ERROR %s", response.code().toString())
    }
    // Reached only on an HTTP error or a caught exception, and the reference is left unchanged.
    return Unit
}
