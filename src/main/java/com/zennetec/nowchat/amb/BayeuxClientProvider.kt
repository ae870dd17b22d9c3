package com.zennetec.nowchat.amb

import android.net.ConnectivityManager
import com.squareup.moshi.Moshi
import com.zennetec.nowchat.di.OkHttpClientProvider
import javax.inject.Provider
import javax.net.SocketFactory

/** What the Bayeux (CometD) client of the live channel is built from; the base URL is read when used. */
class BayeuxClientProvider(
    private val moshi: Moshi,
    private val baseUrl: Provider<String>,
    private val okHttpClientProvider: OkHttpClientProvider,
    private val connectivityManager: ConnectivityManager,
    private val socketFactory: SocketFactory,
)
