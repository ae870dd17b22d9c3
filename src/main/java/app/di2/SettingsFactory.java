/*
 * Stateless singleton Dagger factory whose get() returns RemoteConfigValues.provideSdkProperties.
 * No not-null check is applied, so a null store passes through; the shared instance comes from a
 * lazily loaded holder class.
 */
package app.di2;

import com.zennetec.sdk.properties.ServerPropertiesStore;

import dagger.internal.Factory;

public final class SettingsFactory implements Factory<ServerPropertiesStore> {
  @Override
  public ServerPropertiesStore get() {
    return provideSettings();
  }

  public static SettingsFactory getInstance() {
    return SettingsFactory.InstanceHolder.INSTANCE;
  }

  public static ServerPropertiesStore provideSettings() {
    return RemoteConfigValues.provideSdkProperties();
  }

  private static final class InstanceHolder {
    private static final SettingsFactory INSTANCE = new SettingsFactory();
  }
}
