package com.zennetec.mobilesky.utils;

import android.app.Application;

import com.google.firebase.c_2;

import dg.e_2;

import ph.a_2;

/**
 * Builds a new FirebaseTokenProvider on every get(), reading the Application and c_2 from their
 * providers at that moment.
 */
public final class AppServiceFactory implements e_2<FirebaseTokenProvider> {
  private final a_2<Application> applicationProvider;

  private final a_2<c_2> firebaseProvider;

  public AppServiceFactory(a_2<Application> applicationProvider,
      a_2<c_2> firebaseProvider) {
    this.applicationProvider = applicationProvider;
    this.firebaseProvider = firebaseProvider;
  }

  @Override
  public FirebaseTokenProvider get() {
    return newInstance(applicationProvider.get(), firebaseProvider.get());
  }

  public static AppServiceFactory create(a_2<Application> applicationProvider,
      a_2<c_2> firebaseProvider) {
    return new AppServiceFactory(applicationProvider, firebaseProvider);
  }

  /**
   * Builds the same object as get(), but from ready values instead of providers.
   */
  public static FirebaseTokenProvider newInstance(Application application,
      c_2 firebaseApp) {
    return new FirebaseTokenProvider(application, firebaseApp);
  }
}
