/*
 * Dagger factory that builds ApplicationLifecycleAnalytics from a lifecycle owner and an analytics
 * tracking helper. get() resolves the LifecycleOwner on every call. It passes the
 * AnalyticsTrackingHelper provider itself, so no helper is created when the analytics object is
 * built.
 */
package analytics.di;

import androidx.lifecycle.LifecycleOwner;

import com.zennetec.mobilesky.analytics.ApplicationLifecycleAnalytics;
import com.zennetec.sdk.analytics.AnalyticsTrackingHelper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ApplicationLifecycleAnalyticsFactory implements Factory<ApplicationLifecycleAnalytics> {

    private final Provider<LifecycleOwner> lifecycleOwnerProvider;

    private final Provider<AnalyticsTrackingHelper> analyticsProvider;

    public ApplicationLifecycleAnalyticsFactory(
        Provider<LifecycleOwner> lifecycleOwnerProvider, 
        Provider<AnalyticsTrackingHelper> analyticsProvider
    ) {
        this.lifecycleOwnerProvider = lifecycleOwnerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static ApplicationLifecycleAnalyticsFactory create(
        Provider<LifecycleOwner> lifecycleOwnerProvider, 
        Provider<AnalyticsTrackingHelper> analyticsProvider
    ) {
        return new ApplicationLifecycleAnalyticsFactory(lifecycleOwnerProvider, analyticsProvider);
    }

    public static ApplicationLifecycleAnalytics newInstance(
        LifecycleOwner lifecycleOwner, 
        Provider<AnalyticsTrackingHelper> analyticsProvider
    ) {
        return new ApplicationLifecycleAnalytics(lifecycleOwner, analyticsProvider);
    }

    @Override
    public ApplicationLifecycleAnalytics get() {
        // A new ApplicationLifecycleAnalytics is built on each call, and nothing here caches it.
        return newInstance(lifecycleOwnerProvider.get(), analyticsProvider);
    }
}
