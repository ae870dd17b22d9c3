package com.zennetec.mobilesky.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zennetec.sdk.rest.models.clp.AlpModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app launcher panels (ALPs) of the user client's tab bar, and the one that is selected.
 * TabBarRepository keeps it up to date; the tabs screen shows the ALP selected here.
 */
@Singleton
public class AlpRepository {
    private volatile List<AlpModel> alpTabs = new ArrayList<>();
    private volatile AlpModel selectedAlp;
    private volatile String selectedAlpId;
    private volatile boolean offlineMode;
    private volatile boolean showAlpTabs;
    private final MutableLiveData<String> selectedAlpIdLiveData = new MutableLiveData<>();

    @Inject
    public AlpRepository() {
    }

    public void setOfflineMode(boolean offlineMode) {
        this.offlineMode = offlineMode;
    }

    public void selectAlp(AlpModel alp) {
        selectedAlp = alp;
    }

    public void setSelectedAlpId(String alpId) {
        selectedAlpId = alpId;
        selectedAlpIdLiveData.postValue(alpId);
    }

    /** The id of each ALP selected (openAlpTab), as it is selected. */
    public LiveData<String> getSelectedAlpId() {
        return selectedAlpIdLiveData;
    }

    public void setAlpTabs(List<AlpModel> alps, boolean show) {
        alpTabs = new ArrayList<>(alps);
        showAlpTabs = show;
    }

    /** Drops the ALP tabs and the selection, for a tab bar without ALPs. */
    public void resetNavigation() {
        alpTabs = new ArrayList<>();
        selectedAlp = null;
        selectedAlpId = null;
    }
}
