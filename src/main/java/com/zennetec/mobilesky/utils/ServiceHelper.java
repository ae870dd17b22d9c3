package com.zennetec.mobilesky.utils;

import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.rest.responces.AlertResponse;

import logging.Logger;
import retrofit2.HttpException;

/**
 * The state of the write-backs ActionManager runs (its actionState): the action waiting on a new
 * sign-in, whether that sign-in happened, and how a failure reads.
 */
public class ServiceHelper {
  private final ServiceNowSdk sdk;
  private ActionManager.WriteBackAction pendingAction;
  private boolean reauthenticated;

  public ServiceHelper(ServiceNowSdk sdk) {
    this.sdk = sdk;
  }

  public void onActionStarted(ActionManager.WriteBackAction action) {
    Logger.d("Write-back %s started", action.getActionMetadata().getId());
  }

  /** True when the session token has expired and the user has not signed in again for it. */
  public boolean needsReauthentication(ActionManager.WriteBackAction action) {
    return !reauthenticated && !sdk.isTokenValid();
  }

  /** A signed action (signature or credentials) acts in the user's own name. */
  public boolean isSensitiveAction(ActionManager.WriteBackAction action) {
    return action.getRedirection() != null && action.getRedirection().getSign() != null;
  }

  public void onActionFinished(ActionManager.WriteBackAction action) {
    Logger.d("Write-back %s finished", action.getActionMetadata().getId());
  }

  public void setReauthenticated(boolean reauthenticated) {
    this.reauthenticated = reauthenticated;
  }

  public ActionManager.WriteBackAction getPendingAction() {
    return pendingAction;
  }

  public void setPendingAction(ActionManager.WriteBackAction pendingAction) {
    this.pendingAction = pendingAction;
  }

  /**
   * Right after a new sign-in, a 401 means the sign-in did not take and a 403 that it was another
   * user's; any other error is the action's own.
   */
  public AuthErrorType getAuthErrorType(Throwable error) {
    if (reauthenticated && error instanceof HttpException) {
      int code = ((HttpException) error).code();
      if (code == 401) {
        return AuthErrorType.RE_AUTH_FAILED;
      }
      if (code == 403) {
        return AuthErrorType.RE_AUTH_FAILED_USER_MISMATCH;
      }
    }
    return AuthErrorType.ACTION_FAILED;
  }

  public void onActionFailed(ActionManager.WriteBackAction action, String message) {
    Logger.warn("Write-back %s failed: %s", action.getActionMetadata().getId(), message);
  }

  public void onActionSucceeded(ActionManager.WriteBackAction action, AlertResponse response) {
    Logger.d("Write-back %s succeeded", action.getActionMetadata().getId());
  }
}
