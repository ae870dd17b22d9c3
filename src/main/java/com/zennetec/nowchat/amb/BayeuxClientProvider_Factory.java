/*
 * Builds BayeuxClientProvider instances for dependency injection from five providers. On each get,
 * Moshi, the OkHttp client provider, the ConnectivityManager and the SocketFactory are resolved
 * right away. The base-URL provider is handed on unresolved, so the URL string is read whenever
 * the BayeuxClientProvider calls it, not fixed when it is constructed.
 */
package com.zennetec.nowchat.amb;

import android.net.ConnectivityManager;

import com.zennetec.nowchat.di.OkHttpClientProvider;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;
import javax.net.SocketFactory;

public final class BayeuxClientProvider_Factory implements Factory<BayeuxClientProvider> {
  private final Provider<Moshi> moshiProvider;

  /**
   * Passed through as a Provider; this class never calls get on it, so any URL change after
   * construction can still reach the new instance.
   */
  private final Provider<String> baseUrlProvider;

  private final Provider<OkHttpClientProvider> okHttpClientProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  private final Provider<SocketFactory> socketFactoryProvider;

  public BayeuxClientProvider_Factory(Provider<Moshi> moshiProvider,
      Provider<String> baseUrlProvider, Provider<OkHttpClientProvider> okHttpClientProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<SocketFactory> socketFactoryProvider) {
    this.moshiProvider = moshiProvider;
    this.baseUrlProvider = baseUrlProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.socketFactoryProvider = socketFactoryProvider;
  }

  @Override
  public BayeuxClientProvider get() {
    // The argument order must match the newInstance signature; baseUrlProvider is the only
    // argument passed without get.
    return newInstance(moshiProvider.get(), baseUrlProvider, okHttpClientProvider.get(), connectivityManagerProvider.get(), socketFactoryProvider.get());
  }

  public static BayeuxClientProvider_Factory create(Provider<Moshi> moshiProvider,
      Provider<String> baseUrlProvider, Provider<OkHttpClientProvider> okHttpClientProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<SocketFactory> socketFactoryProvider) {
    return new BayeuxClientProvider_Factory(moshiProvider, baseUrlProvider, okHttpClientProvider, connectivityManagerProvider, socketFactoryProvider);
  }

  /**
   * Constructs the provider directly from resolved values, except baseUrl, which stays a Provider
   * for the callee to query.
   */
  public static BayeuxClientProvider newInstance(Moshi moshi, Provider<String> baseUrl,
      OkHttpClientProvider okHttpClientProvider, ConnectivityManager connectivityManager,
      SocketFactory socketFactory) {
    return new BayeuxClientProvider(moshi, baseUrl, okHttpClientProvider, connectivityManager, socketFactory);
  }
}
