package app.favorites;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.zennetec.mobilesky.OfflineModeManager;
import com.zennetec.mobilesky.repository.TabBarRepository;
import com.zennetec.mobilesky.ui.offline.OutboxSyncManager;
import com.zennetec.mobilesky.utils.ChartAccessibilityPrefs;
import com.zennetec.sdk.ServiceNowSdk;
import com.zennetec.sdk.rest.models.general.UserModel;

import app.impersonation.ImpersonationState;
import geolocation.GeolocationTrackingServiceManager;
import pe.DeviceToken;
import timber.log.Timber;

/**
 * State of the settings drawer: which sections show, the user of the client the instance serves,
 * the analytics and geolocation switches. The analytics switch turns the SDK's collection on and
 * off; the geolocation switch, enabled unless the collection policy blocks location, starts location
 * sharing once the location permission is granted, stops it, and shows whether it is on.
 */
public class NavigationViewModel extends ViewModel {
    private final MutableLiveData<Boolean> securityShown = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> preferencesShown = new MutableLiveData<>(true);
    private final MutableLiveData<Boolean> internalSectionShown = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> offlineShown = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> indoorNavigationShown = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> analyticsEnabled;
    private final MediatorLiveData<Boolean> geolocationTrackingOn = new MediatorLiveData<>();
    private final MutableLiveData<Boolean> geolocationToggleEnabled;
    private final MutableLiveData<Boolean> locationPermissionAsked = new MutableLiveData<>(false);
    private final MutableLiveData<Integer> tasksWithAttachmentCount = new MutableLiveData<>(0);
    private final LiveData<UserModel> user;
    private boolean managed;
    private final ServiceNowSdk sdk;
    private final DeviceToken collectionPolicy;
    private final OfflineModeManager offlineModeManager;
    private final ChartAccessibilityPrefs chartAccessibilityPrefs;
    private final OutboxSyncManager outboxSyncManager;
    private final GeolocationTrackingServiceManager trackingServiceManager;

    public NavigationViewModel(ServiceNowSdk sdk, DeviceToken collectionPolicy, TabBarRepository tabBarRepository,
            ImpersonationState impersonationState, OfflineModeManager offlineModeManager,
            ChartAccessibilityPrefs chartAccessibilityPrefs, OutboxSyncManager outboxSyncManager,
            GeolocationTrackingServiceManager trackingServiceManager) {
        this.sdk = sdk;
        this.collectionPolicy = collectionPolicy;
        this.offlineModeManager = offlineModeManager;
        this.chartAccessibilityPrefs = chartAccessibilityPrefs;
        this.outboxSyncManager = outboxSyncManager;
        this.trackingServiceManager = trackingServiceManager;
        analyticsEnabled = new MutableLiveData<>(!sdk.isAnalyticsBlocked());
        geolocationToggleEnabled = new MutableLiveData<>(!sdk.isLocationBlocked());
        geolocationTrackingOn.addSource(trackingServiceManager.getTrackingOn(), geolocationTrackingOn::setValue);
        // The user client brings the user with each tab bar.
        user = Transformations.map(tabBarRepository.getTabBar(), tabBar -> impersonationState.getUser());
    }

    public LiveData<Boolean> getSecurityShown() {
        return securityShown;
    }

    public LiveData<Boolean> getPreferencesShown() {
        return preferencesShown;
    }

    public LiveData<Boolean> getInternalSectionShown() {
        return internalSectionShown;
    }

    public LiveData<Boolean> getOfflineShown() {
        return offlineShown;
    }

    public LiveData<Boolean> getIndoorNavigationShown() {
        return indoorNavigationShown;
    }

    public LiveData<Boolean> getAnalyticsEnabled() {
        return analyticsEnabled;
    }

    public LiveData<Boolean> getGeolocationTrackingOn() {
        return geolocationTrackingOn;
    }

    public LiveData<Boolean> getGeolocationToggleEnabled() {
        return geolocationToggleEnabled;
    }

    public LiveData<Integer> getTasksWithAttachmentCount() {
        return tasksWithAttachmentCount;
    }

    public LiveData<UserModel> getUser() {
        return user;
    }

    /** A managed (MDM-configured) app hides what its administrator controls. */
    public boolean isManaged() {
        return managed;
    }

    /** Tapping the label flips the switch too. */
    public void onAnalyticsLabelClick() {
        onAnalyticsSwitchClick();
    }

    public void onAnalyticsSwitchClick() {
        boolean enabled = !Boolean.TRUE.equals(analyticsEnabled.getValue());
        sdk.setCollectionPolicy(enabled ? collectionPolicy : new DeviceToken() {
            @Override public boolean isCameraCollectionBlocked() { return collectionPolicy.isCameraCollectionBlocked(); }
            @Override public boolean isMicrophoneCollectionBlocked() { return collectionPolicy.isMicrophoneCollectionBlocked(); }
            @Override public boolean isFileCollectionBlocked() { return collectionPolicy.isFileCollectionBlocked(); }
            @Override public boolean isGalleryCollectionBlocked() { return collectionPolicy.isGalleryCollectionBlocked(); }
            @Override public boolean isLocationCollectionBlocked() { return collectionPolicy.isLocationCollectionBlocked(); }
            @Override public boolean isPhotoCollectionBlocked() { return collectionPolicy.isPhotoCollectionBlocked(); }
            @Override public boolean a() { return true; }
        });
        analyticsEnabled.setValue(enabled);
    }

    /** The offline row: the user takes the app offline. */
    public void onOfflineClick() {
        offlineModeManager.setOfflineMode(false);
    }

    /** The offline row's count: the entries waiting in the outbox, counted when the drawer opens. */
    public void onDrawerOpened() {
        outboxSyncManager.getOutboxCount().subscribe(tasksWithAttachmentCount::setValue, Timber::e);
    }

    /** The chart accessibility row shows where the instance supports it; a tap turns it on or off. */
    public boolean isChartAccessibilityShown() {
        return chartAccessibilityPrefs.isServerFeatureSupported();
    }

    public void onChartAccessibilityClick() {
        chartAccessibilityPrefs.setAccessibilityEnabled(!chartAccessibilityPrefs.isAccessibilityEnabled());
    }

    public void onGeolocationSwitchClick() {
        if (Boolean.TRUE.equals(geolocationToggleEnabled.getValue())) {
            if (Boolean.TRUE.equals(trackingServiceManager.getTrackingOn().getValue())) {
                trackingServiceManager.stopTracking();
            } else {
                locationPermissionAsked.setValue(true);
            }
        }
    }

    /** Turning sharing on asks for the location permission first; the drawer's screen asks it. */
    public LiveData<Boolean> getLocationPermissionAsked() {
        return locationPermissionAsked;
    }

    /** Granted, sharing starts; refused, the switch shows again that sharing is off. */
    public void onLocationPermissionResult(boolean granted) {
        locationPermissionAsked.setValue(false);
        if (granted) {
            trackingServiceManager.startTracking();
        } else {
            geolocationTrackingOn.setValue(false);
        }
    }
}
