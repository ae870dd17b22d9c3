package results;

import android.content.Intent;

import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.DestinationFactory;
import com.zennetec.sdk.rest.models.actions.AlertModel;
import com.zennetec.sdk.rest.models.general.Redirection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The result intent a screen returns with the alerts of a submitted action, and the readers of
 * it: whether the caller stops following the document, where to go next, and whether the alerts
 * stay (inline) after the screen is dismissed.
 */
public final class AlertResults {
    private static final String EXTRA_ALERTS = "alert_results_alerts";
    private static final String EXTRA_DISMISS = "alert_results_dismiss";
    private static final String EXTRA_DESTINATION = "alert_results_destination";
    private static final String EXTRA_REDIRECTION = "alert_results_redirection";
    private static final String EXTRA_PERSIST = "alert_results_persist";

    private AlertResults() {
    }

    public static Intent buildResult(List<AlertModel> alerts, boolean stopFollowing,
                                     DestinationFactory destination, Redirection redirection,
                                     boolean isInline) {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(EXTRA_ALERTS, new ArrayList<>(alerts));
        intent.putExtra(EXTRA_DISMISS, stopFollowing);
        intent.putExtra(EXTRA_DESTINATION, destination);
        intent.putExtra(EXTRA_REDIRECTION, redirection);
        intent.putExtra(EXTRA_PERSIST, isInline);
        return intent;
    }

    /** The alerts, or an empty list for an intent without them. */
    public static List<AlertModel> getAlerts(Intent intent) {
        List<AlertModel> alerts = intent != null ? intent.<AlertModel>getParcelableArrayListExtra(EXTRA_ALERTS) : null;
        return alerts != null ? alerts : Collections.emptyList();
    }

    public static boolean shouldDismiss(Intent intent) {
        return intent != null && intent.getBooleanExtra(EXTRA_DISMISS, false);
    }

    public static DestinationFactory getDestination(Intent intent) {
        return intent != null ? intent.getParcelableExtra(EXTRA_DESTINATION) : null;
    }

    public static Redirection getRedirection(Intent intent) {
        return intent != null ? intent.getParcelableExtra(EXTRA_REDIRECTION) : null;
    }

    public static boolean shouldPersistAlerts(Intent intent) {
        return intent != null && intent.getBooleanExtra(EXTRA_PERSIST, false);
    }
}
