/*
 * Dagger factory that builds AddEnvironmentViewModel from three providers. get pulls a value from
 * each provider on every call and hands them to newInstance, which calls the package-private
 * constructor. create is the static entry point that wraps the providers in a new factory.
 */
package com.zennetec.mobilesky.ui.environments;

import android.content.Context;

import com.zennetec.mobilesky.repository.EnvironmentRepository;
import com.zennetec.sdk.ServiceNowSdk;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddEnvironmentViewModelFactory implements Factory<AddEnvironmentViewModel> {
  private final Provider<EnvironmentRepository> repositoryProvider;

  private final Provider<ServiceNowSdk> authApiProvider;

  private final Provider<Context> contextProvider;

  public AddEnvironmentViewModelFactory(Provider<EnvironmentRepository> repositoryProvider,
      Provider<ServiceNowSdk> authApiProvider, Provider<Context> contextProvider) {
    this.repositoryProvider = repositoryProvider;
    this.authApiProvider = authApiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AddEnvironmentViewModel get() {
    // Each call builds a new view model, and its constructor keeps only the application context of
    // the supplied context.
    return newInstance(repositoryProvider.get(), authApiProvider.get(), contextProvider.get());
  }

  public static AddEnvironmentViewModelFactory create(
      Provider<EnvironmentRepository> repositoryProvider, Provider<ServiceNowSdk> authApiProvider,
      Provider<Context> contextProvider) {
    return new AddEnvironmentViewModelFactory(repositoryProvider, authApiProvider, contextProvider);
  }

  public static AddEnvironmentViewModel newInstance(EnvironmentRepository repository,
      ServiceNowSdk authApi, Context context) {
    return new AddEnvironmentViewModel(repository, authApi, context);
  }
}
