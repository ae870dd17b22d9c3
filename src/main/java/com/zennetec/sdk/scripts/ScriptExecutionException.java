package com.zennetec.sdk.scripts;

/** Thrown when a script of a document (for example a UI rule) fails to run. */
public class ScriptExecutionException extends Exception {
  public ScriptExecutionException(String message) {
    super(message);
  }

  public ScriptExecutionException(String message, Throwable cause) {
    super(message, cause);
  }
}
