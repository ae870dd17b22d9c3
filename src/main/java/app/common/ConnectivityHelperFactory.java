/*
 * Builds NetworkMonitor objects for Dagger from a ConnectivityManager provider: create stores the
 * provider, and get resolves it and hands the manager to newInstance, which calls the
 * NetworkMonitor constructor.
 */
package app.common;

import android.net.ConnectivityManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Factory class for creating instances of NetworkMonitor. */
public final class ConnectivityHelperFactory implements Factory<NetworkMonitor> {
  private final Provider<ConnectivityManager> managerProvider;

  public ConnectivityHelperFactory(Provider<ConnectivityManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  public static ConnectivityHelperFactory create(Provider<ConnectivityManager> managerProvider) {
    return new ConnectivityHelperFactory(managerProvider);
  }

  public static NetworkMonitor newInstance(ConnectivityManager manager) {
    return new NetworkMonitor(manager);
  }

  @Override
  public NetworkMonitor get() {
    // The manager is fetched on every call, so each NetworkMonitor is built with whatever the
    // provider returns at that moment.
    return newInstance(managerProvider.get());
  }
}
