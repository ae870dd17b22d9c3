package ui;

import com.zennetec.support.R;

/** The string resources the SDK's own screens show. */
public final class StringIds {
  public static int loginFallbackMessage = R.string.login_fallback_message;

  private StringIds() {
  }
}
