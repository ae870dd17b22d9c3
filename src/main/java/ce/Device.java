package ce;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import app.auth.DeviceInfo;

import javax.inject.Inject;

/** The device the app runs on; the source AppModule builds DeviceInfo from. */
public class Device {
    private final Context context;

    @Inject
    public Device(Context context) {
        this.context = context;
    }

    /** The Android id of the device, its make and model, and its Android version. */
    public DeviceInfo getDeviceInfo() {
        return new DeviceInfo(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID),
                Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE);
    }
}
