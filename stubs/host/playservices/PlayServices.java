/*
 * Stand-in for Google Play services on the device, which a JVM lacks: installs the Play services
 * and Play Store packages, signed with the certificate the client libraries check for (taken from
 * the library's own list), so the app finds Play services available. The maps module those
 * libraries then load from the Play services package is the stand-in in CreatorImpl.
 */
package stubs.playservices;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class PlayServices {
  private static final String[] PACKAGES = {"com.google.android.gms", "com.android.vending"};
  private static final int VERSION_CODE = 244_000_000;

  private PlayServices() {
  }

  /** Installs Play services and the Play Store in the device's package manager. */
  public static void install(Context context) {
    Signature signature = new Signature(googleCertificate());
    for (String name : PACKAGES) {
      PackageInfo info = new PackageInfo();
      info.packageName = name;
      info.versionCode = VERSION_CODE;
      info.signatures = new Signature[] {signature};
      info.applicationInfo = new ApplicationInfo();
      info.applicationInfo.packageName = name;
      info.applicationInfo.enabled = true;
      shadowOf(context.getPackageManager()).installPackage(info);
    }
  }

  /** The first Google certificate that play-services-basement accepts for Play services. */
  private static byte[] googleCertificate() {
    try {
      Field certificates = Class.forName("com.google.android.gms.common.zzm").getDeclaredField("zza");
      certificates.setAccessible(true);
      Object certificate = ((Object[]) certificates.get(null))[0];
      for (Class<?> type = certificate.getClass(); type != null; type = type.getSuperclass()) {
        for (Method method : type.getDeclaredMethods()) {
          if (method.getName().equals("zzf") && method.getReturnType() == byte[].class) {
            method.setAccessible(true);
            return (byte[]) method.invoke(certificate);
          }
        }
      }
      throw new IllegalStateException("play-services-basement has no certificate bytes");
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }
}
