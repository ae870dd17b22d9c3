/*
 * Supplies DeviceInfo objects through the no-argument constructor; because the factory holds no
 * state, create returns one shared instance, built once by the JVM when InstanceHolder is first
 * loaded.
 */
package com.zennetec.nowchat.utilities;

import dagger.internal.Factory;

public final class DeviceInfo_Factory implements Factory<DeviceInfo> {
  @Override
  public DeviceInfo get() {
    return newInstance();
  }

  public static DeviceInfo_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceInfo newInstance() {
    return new DeviceInfo();
  }

  private static final class InstanceHolder {
    private static final DeviceInfo_Factory INSTANCE = new DeviceInfo_Factory();
  }
}
