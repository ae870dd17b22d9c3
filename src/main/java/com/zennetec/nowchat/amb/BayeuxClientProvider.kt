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
) {
    /** A new client of the instance's channel endpoint ("amb" on the instance). */
    fun newClient(): BayeuxClient {
        val client = okHttpClientProvider.get().newBuilder().socketFactory(socketFactory).build()
        return BayeuxClient(moshi, baseUrl.get().trimEnd('/') + "/amb", client)
    }

    /** Whether the device has a network to reach the instance over. */
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(): Boolean = connectivityManager.activeNetworkInfo?.isConnected == true
}
