/*
 * Single callback receiving an Intent plus the Context to handle it.
 */
package app.auth;

import android.content.Context;
import android.content.Intent;

public interface IntentHandler {
  void handleIntent(Context context, Intent intent);
}
