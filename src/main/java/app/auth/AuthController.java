/*
 * Contract for binding a Service or Activity, forwarding activity results, and exposing AuthState
 * changes as a StateStream.
 */
package app.auth;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;

import app.stream.StateStream;

public interface AuthController {
  void attachService(Service service);

  void attachActivity(Activity activity);

  void onActivityResult(int requestCode, int resultCode, Intent data);

  StateStream<AuthState> authState();
}
