/*
 * Observes a lifecycle owner and turns its start and stop callbacks into foreground and background
 * reports to analytics.
 */
package com.zennetec.mobilesky.analytics;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.zennetec.sdk.analytics.AnalyticsTrackingHelper;

import javax.inject.Provider;

/** Reports to analytics when the app comes to the foreground and when it goes to the background. */
public class ApplicationLifecycleAnalytics implements DefaultLifecycleObserver {
    private final LifecycleOwner lifecycleOwner;
    private final Provider<AnalyticsTrackingHelper> analyticsProvider;

    public ApplicationLifecycleAnalytics(LifecycleOwner lifecycleOwner, Provider<AnalyticsTrackingHelper> analyticsProvider) {
        this.lifecycleOwner = lifecycleOwner;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        // The helper is fetched from the provider at each event instead of once at construction,
        // and a null helper skips the report; onStop follows the same rule.
        AnalyticsTrackingHelper analytics = analyticsProvider.get();
        if (analytics != null) {
            analytics.onAppForegrounded();
        }
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        AnalyticsTrackingHelper analytics = analyticsProvider.get();
        if (analytics != null) {
            analytics.onAppBackgrounded();
        }
    }
}
