package com.zennetec.mobilesky.utils;

import com.zennetec.support.R;

/** Makes the app's alert banners: error and warning snackbars in their colours. */
final class AlertBannerFactory {
  private AlertBannerFactory() {
  }

  static SnackbarBuilder error(String message) {
    return SnackbarBuilder.ofTextLong(message)
        .setBackgroundResource2(R.drawable.shape_alert_fail_background)
        .setTextColorRes(R.color.alert_fail_text);
  }

  static SnackbarBuilder warning(String message) {
    return SnackbarBuilder.ofTextLong(message)
        .setBackgroundResource2(R.drawable.shape_alert_warning_background)
        .setTextColorRes(R.color.alert_warning_text);
  }
}
