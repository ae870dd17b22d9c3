package com.zennetec.mobilesky.ui.documents.templates.filters;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zennetec.sdk.rest.models.application.report.documents.filters.CellFilter;
import com.zennetec.sdk.rest.models.application.report.documents.filters.FilterMode;

import java.util.List;

/**
 * State of the server filter screen: loading, empty, and whether apply and reset are offered.
 */
public class ServerFilterViewModel extends ViewModel {
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(true);
    private final MutableLiveData<Boolean> empty = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> applyEnabled = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> resetEnabled = new MutableLiveData<>(false);

    /**
     * The filters are known: loading ends, and the screen is empty when there are none.
     */
    public void load(List<CellFilter> filters, FilterMode mode, int itemCount, boolean isFiltered) {
        loading.setValue(false);
        empty.setValue(filters.isEmpty());
    }

    public LiveData<Boolean> loadingState() {
        return loading;
    }

    public LiveData<Boolean> emptyState() {
        return empty;
    }

    public void setApplyEnabled(boolean enabled) {
        applyEnabled.setValue(enabled);
    }

    public void setResetEnabled(boolean enabled) {
        resetEnabled.setValue(enabled);
    }
}
