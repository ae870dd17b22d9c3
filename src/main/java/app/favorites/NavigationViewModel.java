package app.favorites;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zennetec.sdk.rest.models.general.UserModel;

/**
 * State of the settings drawer: which sections show, the user, the analytics and geolocation
 * switches. The switches flip their own state when tapped; geolocation only while its toggle is
 * enabled.
 */
public class NavigationViewModel extends ViewModel {
    private final MutableLiveData<Boolean> securityShown = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> preferencesShown = new MutableLiveData<>(true);
    private final MutableLiveData<Boolean> internalSectionShown = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> offlineShown = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> indoorNavigationShown = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> analyticsEnabled = new MutableLiveData<>(true);
    private final MutableLiveData<Boolean> geolocationTrackingOn = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> geolocationToggleEnabled = new MutableLiveData<>(false);
    private final MutableLiveData<Integer> tasksWithAttachmentCount = new MutableLiveData<>(0);
    private final MutableLiveData<UserModel> user = new MutableLiveData<>();
    private boolean managed;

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
        analyticsEnabled.setValue(!Boolean.TRUE.equals(analyticsEnabled.getValue()));
    }

    public void onGeolocationSwitchClick() {
        if (Boolean.TRUE.equals(geolocationToggleEnabled.getValue())) {
            geolocationTrackingOn.setValue(!Boolean.TRUE.equals(geolocationTrackingOn.getValue()));
        }
    }
}
