package com.zennetec.mobilesky.utils;

import com.google.android.material.snackbar.Snackbar;
import com.zennetec.support.R;

/** Makes the app's alert banners: error and warning snackbars in their colours. */
final class AlertBannerFactory {
  private AlertBannerFactory() {
  }

  static SnackbarBuilder error(String message) {
    return SnackbarBuilder.ofTextLong(message)
        .setBackgroundResource(R.drawable.shape_alert_fail_background)
        .setTextColorRes(R.color.alert_fail_text);
  }

  static SnackbarBuilder warning(String message) {
    return SnackbarBuilder.ofTextLong(message)
        .setBackgroundResource(R.drawable.shape_alert_warning_background)
        .setTextColorRes(R.color.alert_warning_text);
  }

  static SnackbarBuilder info(String message) {
    return SnackbarBuilder.ofTextLong(message)
        .setBackgroundResource(R.drawable.shape_alert_info_background)
        .setTextColorRes(R.color.alert_info_text);
  }

  /** An error banner that stays until it is dismissed. */
  static SnackbarBuilder persistentError(String message) {
    SnackbarBuilder banner = error(message);
    banner.setDuration(Snackbar.LENGTH_INDEFINITE);
    return banner;
  }

  /** An info banner that stays until it is dismissed. */
  static SnackbarBuilder persistentInfo(String message) {
    SnackbarBuilder banner = info(message);
    banner.setDuration(Snackbar.LENGTH_INDEFINITE);
    return banner;
  }
}
