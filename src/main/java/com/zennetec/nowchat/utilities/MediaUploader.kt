package com.zennetec.nowchat.utilities

import android.content.ContentResolver
import com.squareup.moshi.Moshi
import com.zennetec.nowchat.NowChat
import okhttp3.OkHttpClient
import javax.inject.Provider

/** Uploads the pictures and files sent in the chat to the instance; client and host are read when used. */
class MediaUploader(
    private val clientProvider: Provider<OkHttpClient>,
    private val contentResolver: ContentResolver,
    private val moshi: Moshi,
    private val hostUrlProvider: Provider<String>,
    private val nowChat: NowChat,
)
