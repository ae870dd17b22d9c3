/*
 * Dagger factory for FirebaseTokenProvider. create wraps the two providers, and get resolves both
 * of them and hands them to newInstance. newInstance can also be called directly when the
 * Application and FirebaseApp are already in hand.
 */
package com.zennetec.mobilesky.utils;

import android.app.Application;

import com.google.firebase.FirebaseApp;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new FirebaseTokenProvider on every get(), reading the Application and FirebaseApp from their
 * providers at that moment.
 */
public final class AppServiceFactory implements Factory<FirebaseTokenProvider> {
  private final Provider<Application> applicationProvider;

  private final Provider<FirebaseApp> firebaseProvider;

  public AppServiceFactory(Provider<Application> applicationProvider,
      Provider<FirebaseApp> firebaseProvider) {
    this.applicationProvider = applicationProvider;
    this.firebaseProvider = firebaseProvider;
  }

  @Override
  public FirebaseTokenProvider get() {
    return newInstance(applicationProvider.get(), firebaseProvider.get());
  }

  public static AppServiceFactory create(Provider<Application> applicationProvider,
      Provider<FirebaseApp> firebaseProvider) {
    // Only stores the providers; neither provider is read until get runs.
    return new AppServiceFactory(applicationProvider, firebaseProvider);
  }

  public static FirebaseTokenProvider newInstance(Application application,
      FirebaseApp firebaseApp) {
    return new FirebaseTokenProvider(application, firebaseApp);
  }
}
