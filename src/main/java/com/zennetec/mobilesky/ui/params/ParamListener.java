package com.zennetec.mobilesky.ui.params;

import com.zennetec.sdk.rest.models.application.report.params.values.ParamValue;

/** Told when the user changed the value of a param of a document. */
public interface ParamListener {
    void onParamChanged(ParamValue paramValue);
}
