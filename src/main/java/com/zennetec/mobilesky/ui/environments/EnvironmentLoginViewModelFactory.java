/*
 * Dagger factory that builds EnvironmentLoginViewModel from nine providers. get resolves five of
 * them to instances: the environment repository, the tab bar repository, the SDK, the performance
 * trace repository and the security validator. It passes the other four on as Provider objects, so
 * the view model obtains the properties provider, instance version, properties store and server
 * properties API only when it needs them. create wraps the providers in a new factory, and
 * newInstance calls the package-private constructor.
 */
package com.zennetec.mobilesky.ui.environments;

import com.zennetec.mobilesky.repository.EnvironmentRepository;
import com.zennetec.mobilesky.repository.TabBarRepository;
import com.zennetec.mobilesky.utils.DeviceSecurityValidator;
import com.zennetec.sdk.EnvironmentSettings;
import com.zennetec.sdk.ServerPropertiesApi;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.properties.PropertiesProvider;
import com.zennetec.sdk.properties.ServerPropertiesStore;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.features.PerformanceTraceRepository;

public final class EnvironmentLoginViewModelFactory implements Factory<EnvironmentLoginViewModel> {
  private final Provider<EnvironmentRepository> repositoryProvider;

  private final Provider<com.zennetec.sdk.properties.PropertiesProvider> propertiesProvider;

  private final Provider<TabBarRepository> tabBarRepositoryProvider;

  private final Provider<EnvironmentSettings> instanceVersionProvider;

  private final Provider<ServerPropertiesStore> propertiesStoreProvider;

  /**
   * The field name begins with a capital letter as given. It is handed to the view model unchanged
   * and not resolved here.
   */
  private final Provider<ServerPropertiesApi> ServerPropertiesApiProvider;

  private final Provider<ServiceNowSdk> authApiProvider;

  private final Provider<PerformanceTraceRepository> performanceTraceRepositoryProvider;

  private final Provider<DeviceSecurityValidator> securityValidatorProvider;

  /**
   * Only stores the nine providers; none of them is queried until get is called.
   */
  public EnvironmentLoginViewModelFactory(Provider<EnvironmentRepository> repositoryProvider,
      Provider<com.zennetec.sdk.properties.PropertiesProvider> propertiesProvider,
      Provider<TabBarRepository> tabBarRepositoryProvider,
      Provider<EnvironmentSettings> instanceVersionProvider,
      Provider<ServerPropertiesStore> propertiesStoreProvider,
      Provider<ServerPropertiesApi> ServerPropertiesApiProvider,
      Provider<ServiceNowSdk> authApiProvider,
      Provider<PerformanceTraceRepository> performanceTraceRepositoryProvider,
      Provider<DeviceSecurityValidator> securityValidatorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.propertiesProvider = propertiesProvider;
    this.tabBarRepositoryProvider = tabBarRepositoryProvider;
    this.instanceVersionProvider = instanceVersionProvider;
    this.propertiesStoreProvider = propertiesStoreProvider;
    this.ServerPropertiesApiProvider = ServerPropertiesApiProvider;
    this.authApiProvider = authApiProvider;
    this.performanceTraceRepositoryProvider = performanceTraceRepositoryProvider;
    this.securityValidatorProvider = securityValidatorProvider;
  }

  @Override
  public EnvironmentLoginViewModel get() {
    // Argument order must match the view model constructor. tabBarRepositoryProvider feeds its
    // sessionRepository parameter.
    return newInstance(repositoryProvider.get(), propertiesProvider, tabBarRepositoryProvider.get(), instanceVersionProvider, propertiesStoreProvider, ServerPropertiesApiProvider, authApiProvider.get(), performanceTraceRepositoryProvider.get(), securityValidatorProvider.get());
  }

  public static EnvironmentLoginViewModelFactory create(
      Provider<EnvironmentRepository> repositoryProvider,
      Provider<com.zennetec.sdk.properties.PropertiesProvider> propertiesProvider,
      Provider<TabBarRepository> tabBarRepositoryProvider,
      Provider<EnvironmentSettings> instanceVersionProvider,
      Provider<ServerPropertiesStore> propertiesStoreProvider,
      Provider<ServerPropertiesApi> ServerPropertiesApiProvider,
      Provider<ServiceNowSdk> authApiProvider,
      Provider<PerformanceTraceRepository> performanceTraceRepositoryProvider,
      Provider<DeviceSecurityValidator> securityValidatorProvider) {
    // Equivalent to calling the constructor with the same nine providers in the same order.
    return new EnvironmentLoginViewModelFactory(repositoryProvider, propertiesProvider, tabBarRepositoryProvider, instanceVersionProvider, propertiesStoreProvider, ServerPropertiesApiProvider, authApiProvider, performanceTraceRepositoryProvider, securityValidatorProvider);
  }

  public static EnvironmentLoginViewModel newInstance(EnvironmentRepository repository,
      Provider<PropertiesProvider> propertiesProvider, TabBarRepository sessionRepository,
      Provider<EnvironmentSettings> instanceVersionProvider,
      Provider<ServerPropertiesStore> propertiesStoreProvider,
      Provider<ServerPropertiesApi> ServerPropertiesApiProvider, ServiceNowSdk authApi,
      PerformanceTraceRepository analytics, DeviceSecurityValidator securityValidator) {
    // The arguments follow the constructor's order one to one: the repository first, then the
    // properties provider, the session repository, the instance version provider, the properties
    // store provider, the server properties API provider, the SDK, analytics and the security
    // validator.
    return new EnvironmentLoginViewModel(repository, propertiesProvider, sessionRepository, instanceVersionProvider, propertiesStoreProvider, ServerPropertiesApiProvider, authApi, analytics, securityValidator);
  }
}
