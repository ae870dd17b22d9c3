/*
 * Builds, but does not show, a long snackbar for a list of server alerts. The message text comes
 * from ActionManager.buildAlertMessage. The colours depend on whether any alert has the error
 * type: one error is enough for the failure style, and every other mix gets the success style. The
 * static buildSnackbar holds all the logic, and the instance method on the shared instance just
 * forwards to it.
 */
package alerts;

import android.app.Activity;

import com.zennetec.mobilesky.utils.ActionManager;
import com.zennetec.mobilesky.utils.SnackbarBuilder;
import com.zennetec.sdk.rest.models.actions.AlertModel;
import com.zennetec.support.R;

import java.util.List;

/** Turns a list of server alerts into one snackbar: the failure style if any alert is an error. */
public final class AlertDisplayHelper {
    /**
     * Shared instance for callers that want an object rather than the static call.
     */
    public static final AlertDisplayHelper ALERT_DISPLAY_INSTANCE = new AlertDisplayHelper();

    private AlertDisplayHelper() {
    }

    /** Null when there is no activity or no alert. */
    public static SnackbarBuilder buildSnackbar(Activity activity, List<AlertModel> alerts) {
        // An empty list is treated like a null one, so callers get null instead of a snackbar with
        // no text.
        if (activity == null || alerts == null || alerts.isEmpty()) {
            return null;
        }
        String message = ActionManager.buildAlertMessage(activity, alerts);
        boolean hasError = false;
        // Stops at the first error. For example, [info, error, info] takes the failure style, and
        // a list with no error type takes the success style.
        for (AlertModel alert : alerts) {
            if (alert.getType() == AlertModel.AlertType.error) {
                hasError = true;
                break;
            }
        }
        // The message is built before the style is chosen, so both styles show the same text.
        SnackbarBuilder builder = SnackbarBuilder.ofTextLong(message);
        if (hasError) {
            builder.setBackgroundResource(R.drawable.shape_alert_fail_background)
                    .setTextColorRes(R.color.alert_fail_text);
        } else {
            builder.setBackgroundResource(R.drawable.shape_alert_success_background)
                    .setTextColorRes(R.color.alert_success_text);
        }
        return builder;
    }

    /**
     * Same result as buildSnackbar, including null for a missing activity or an empty alert list.
     */
    public SnackbarBuilder showAlerts(Activity activity, List<AlertModel> alerts) {
        return buildSnackbar(activity, alerts);
    }
}
