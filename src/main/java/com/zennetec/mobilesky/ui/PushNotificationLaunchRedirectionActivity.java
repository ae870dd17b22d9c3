/*
 * Routes a tapped push notification. The intent built by createIntent carries a stored
 * notification, a redirection, or both. load picks one path: a notification goes to the inherited
 * view model to be resolved, a redirection alone opens its destination at once, and an intent with
 * neither closes the activity. onCreate binds the layout and shows the progress view only while
 * the view model reports loading as true.
 */
package com.zennetec.mobilesky.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.zennetec.mobilesky.database.app.PushNotificationEntity;
import com.zennetec.mobilesky.deeplink.DeepLinkLaunchRedirectionActivity;
import com.zennetec.mobilesky.ui.dynamic_menu.core.destination.RedirectionDestinationScreen;
import com.zennetec.sdk.rest.models.general.Redirection;
import com.zennetec.support.R;

import app.databinding.PushNotifRouterBinding;

/**
 * Opens the screen of a tapped push notification (its redirection, else its link) on top of the
 * tabs, with a progress view while it is found.
 */
public class PushNotificationLaunchRedirectionActivity extends DeepLinkLaunchRedirectionActivity {
    private static final String EXTRA_NOTIFICATION = "push_notification";
    private static final String EXTRA_REDIRECTION = "push_redirection";

    public static Intent createIntent(Context context, PushNotificationEntity notification, Redirection redirection) {
        return new Intent(context, PushNotificationLaunchRedirectionActivity.class)
                .putExtra(EXTRA_NOTIFICATION, notification)
                .putExtra(EXTRA_REDIRECTION, redirection)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushNotifRouterBinding binding = DataBindingUtil.setContentView(this, R.layout.push_notif_router);
        viewModel.getLoadingState().observe(this, loading ->
                binding.pushNotifRouterProgressView.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE));
    }

    @Override
    protected void load() {
        PushNotificationEntity notification = getIntent().getParcelableExtra(EXTRA_NOTIFICATION);
        Redirection redirection = getIntent().getParcelableExtra(EXTRA_REDIRECTION);
        // The notification takes precedence: when both extras are present, only the view model
        // path runs and the redirection is not used here.
        if (notification != null) {
            viewModel.loadPushNotification(notification, this);
        } else if (redirection != null) {
            openDestination(new RedirectionDestinationScreen(redirection));
        } else {
            // With neither extra there is nothing to open, so the activity closes instead of
            // staying empty.
            finish();
        }
    }
}
