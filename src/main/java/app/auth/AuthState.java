/*
 * Two-valued authorization status carried by the AuthController state stream.
 */
package app.auth;

public enum AuthState {
  Authorized,
  UnAuthorized
}
