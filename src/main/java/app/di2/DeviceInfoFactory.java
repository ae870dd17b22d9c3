/*
 * Dagger factory that derives DeviceInfo from a Device. Each get() resolves the Device again and
 * passes it with the stored AppModule to provideDeviceInfo.
 */
package app.di2;

import ce.Device;
import app.auth.DeviceInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DeviceInfoFactory implements Factory<DeviceInfo> {
  private final AppModule component;

  private final Provider<Device> provider;

  public DeviceInfoFactory(AppModule component, Provider<Device> provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public DeviceInfo get() {
    return provideDeviceInfo(component, provider.get());
  }

  public static DeviceInfoFactory create(AppModule component,
      Provider<Device> provider) {
    return new DeviceInfoFactory(component, provider);
  }

  /**
   * Wraps getDeviceInfo in Dagger's provides check, so a null result throws NullPointerException
   * instead of being injected.
   */
  public static DeviceInfo provideDeviceInfo(AppModule component, Device device) {
    return Preconditions.checkNotNullFromProvides(component.getDeviceInfo(device));
  }
}
