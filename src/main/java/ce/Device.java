package ce;

import javax.inject.Inject;

/** The device the app runs on; the source AppModule builds DeviceInfo from. */
public class Device {
    @Inject
    public Device() {
    }
}
