package analytics.di;

import androidx.lifecycle.LifecycleOwner;

import com.zennetec.mobilesky.analytics.ApplicationLifecycleAnalytics;
import com.zennetec.sdk.analytics.AnalyticsTrackingHelper;

import dg.e_2;
import ph.a_2;

/**
 * Creates a new ApplicationLifecycleAnalytics on each get(). The LifecycleOwner is resolved
 * immediately, while the analytics helper is handed over as a provider and left unresolved.
 */
public final class ApplicationLifecycleAnalyticsFactory implements e_2<ApplicationLifecycleAnalytics> {

    private final a_2<LifecycleOwner> lifecycleOwnerProvider;

    private final a_2<AnalyticsTrackingHelper> analyticsProvider;

    public ApplicationLifecycleAnalyticsFactory(
        a_2<LifecycleOwner> lifecycleOwnerProvider, 
        a_2<AnalyticsTrackingHelper> analyticsProvider
    ) {
        this.lifecycleOwnerProvider = lifecycleOwnerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static ApplicationLifecycleAnalyticsFactory create(
        a_2<LifecycleOwner> lifecycleOwnerProvider, 
        a_2<AnalyticsTrackingHelper> analyticsProvider
    ) {
        return new ApplicationLifecycleAnalyticsFactory(lifecycleOwnerProvider, analyticsProvider);
    }

    /**
     * Takes the helper's provider, not an instance, so callers outside injection must supply a
     * provider too.
     */
    public static ApplicationLifecycleAnalytics newInstance(
        LifecycleOwner lifecycleOwner, 
        a_2<AnalyticsTrackingHelper> analyticsProvider
    ) {
        return new ApplicationLifecycleAnalytics(lifecycleOwner, analyticsProvider);
    }

    @Override
    public ApplicationLifecycleAnalytics get() {
        return newInstance(lifecycleOwnerProvider.get(), analyticsProvider);
    }
}
