package com.zennetec.sdk.push;

/** Thrown when push registration is asked for while no user is signed in. */
public class NoAuthTokenException extends Exception {
  public NoAuthTokenException() {
    super("No auth token: no user is signed in");
  }
}
