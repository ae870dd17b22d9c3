/*
 * Describes what a snackbar's action does and wires it into a SnackbarBuilder. Instances come only
 * from forDestination, since the constructor is private. show turns the action type into a
 * callback that runs the matching ActionManager call and then dismisses the snackbar.
 */
package com.zennetec.mobilesky.utils;

import com.google.android.material.snackbar.Snackbar;
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.DestinationFactory;
import com.zennetec.sdk.rest.models.general.Redirection;

public class SnackbarAction {
    private enum ActionType2 {
        HANDLE_REDIRECTION,
        OPEN_DESTINATION_SCREEN,
    }

    private ActionType2 actionType;
    private int destinationId;
    private DestinationFactory destination;
    private Redirection redirection;

    private SnackbarAction() {
    }

    private void handleRedirection(ActionManager manager, Snackbar snackbar) {
        manager.openRedirection(redirection, null, null);

        snackbar.dismiss();
    }

    private void openDestination(ActionManager manager, Snackbar snackbar) {
        manager.openDestination(destination);

        snackbar.dismiss();
    }

    public static SnackbarAction forDestination(int destinationId,
                                                DestinationFactory destination) {
        SnackbarAction action = new SnackbarAction();

        action.actionType = ActionType2.OPEN_DESTINATION_SCREEN;
        action.destinationId = destinationId;
        action.destination = destination;

        return action;
    }

    public void show(SnackbarBuilder alertBanner, ActionManager manager, boolean ellipsis) {
        SnackbarBuilder.SnackbarCallback callback;

        // A null actionType throws NullPointerException at the switch; an unmatched type throws
        // IllegalStateException.
        switch (actionType) {
            case HANDLE_REDIRECTION: {
                callback = (snackbar) -> handleRedirection(manager, snackbar);
                break;
            }
            case OPEN_DESTINATION_SCREEN: {
                // The lambda captures manager, so the click uses the manager passed to this show
                // call.
                callback = (snackbar) -> openDestination(manager, snackbar);
                break;
            }
            default:
                throw new IllegalStateException("Unknown action type");
        }

        // ellipsis chooses which builder slot receives the action; destinationId is passed
        // unchanged to either one.
        if (ellipsis) {
            alertBanner.setEllipsisAction(
                    destinationId,
                    callback
            );
        } else {
            alertBanner.setActionResId(
                    destinationId,
                    callback
            );
        }
    }
}
