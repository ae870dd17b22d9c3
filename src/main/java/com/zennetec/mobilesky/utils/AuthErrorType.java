/*
 * Lists three error kinds: two for re-authentication and one for an action.
 */
package com.zennetec.mobilesky.utils;

public enum AuthErrorType {
  RE_AUTH_FAILED, RE_AUTH_FAILED_USER_MISMATCH, ACTION_FAILED;
}
