package com.zennetec.nowchat.di

import okhttp3.OkHttpClient
import javax.inject.Provider

/** Gives the chat's HTTP client, built once from the app's client. */
class OkHttpClientProvider(private val baseClient: OkHttpClient) : Provider<OkHttpClient> {
    private val client by lazy { baseClient.newBuilder().build() }

    override fun get(): OkHttpClient = client
}
