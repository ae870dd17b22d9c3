/*
 * Opens AlertsFragment on a screen of its own by reusing SingleTabActivity's destination intent
 * and pointing it at this subclass. The inherited onCreate then reads the destination extra and
 * shows it.
 */
package com.zennetec.mobilesky.ui.documents.alerts;

import android.content.Context;
import android.content.Intent;

import com.zennetec.mobilesky.ui.SingleTabActivity;
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.DestinationFactory;
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.StaticDestinationScreen;
import com.zennetec.sdk.rest.models.actions.AlertModel;

import java.util.List;

import qb.AlertsFragment;

/** Lists the alerts of an action on a screen of their own, for hosts that have no navigator. */
public class AlertActivity extends SingleTabActivity {

    /**
     * The alerts and master item id go into the fragment's arguments through
     * AlertsFragment.createArgs, wrapped as a static ALERTS destination.
     */
    public static void start(Context context, List<AlertModel> alerts, String masterItemId) {
        DestinationFactory destination = DestinationFactory.create(StaticDestinationScreen.Type.ALERTS,
                AlertsFragment.createArgs(alerts, masterItemId));
        // setClass keeps the destination extra and only swaps the target class, so the inherited
        // onCreate finds the extra under the same key.
        Intent intent = SingleTabActivity.newIntent(context, destination).setClass(context, AlertActivity.class);
        // As in SingleTabActivity.start, a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
