package com.zennetec.sdk.utils;

import android.os.Build;

import java.io.File;

/** Device security checks used by the device security policy. */
public class SecurityUtils {
  /** Whether the device looks rooted: a test-keys build or an su binary in the usual places. */
  public boolean isDeviceRooted() {
    if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
      return true;
    }
    for (String path : new String[] {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su"}) {
      if (new File(path).exists()) {
        return true;
      }
    }
    return false;
  }
}
