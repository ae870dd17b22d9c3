package com.zennetec.mobilesky.ui.params;

import com.zennetec.sdk.rest.models.application.report.documents.filters.CellFilter;

/** The screen hosting a param input: told when the value of its input is confirmed. */
public interface ParamInputListener {
    void onFilterConfirmed(CellFilter cellFilter);
}
