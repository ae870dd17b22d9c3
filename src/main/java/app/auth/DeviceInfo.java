package app.auth;

/** What the sign-in reports about this device: its id, make and model, and Android version. */
public class DeviceInfo {
  private final String deviceId;
  private final String manufacturer;
  private final String model;
  private final String osVersion;

  public DeviceInfo(String deviceId, String manufacturer, String model, String osVersion) {
    this.deviceId = deviceId;
    this.manufacturer = manufacturer;
    this.model = model;
    this.osVersion = osVersion;
  }

  public String getDeviceId() {
    return deviceId;
  }

  public String getManufacturer() {
    return manufacturer;
  }

  public String getModel() {
    return model;
  }

  public String getOsVersion() {
    return osVersion;
  }
}
