package com.zennetec.mobilesky.ui.params;

import com.zennetec.sdk.rest.models.application.report.params.values.IntegerParamValue;
import com.zennetec.sdk.rest.models.application.report.params.values.ParamValue;
import com.zennetec.sdk.rest.models.application.report.params.values.StringParamValue;

import java.util.ArrayList;
import java.util.List;

/** Builds the param values of a write-back, one field at a time. */
public class ParamsBuilder {
    private final List<ParamValue<?>> params = new ArrayList<>();

    public ParamsBuilder add(String id, String value) {
        params.add(new StringParamValue(id, value));
        return this;
    }

    /** A flag is sent as 1 or 0. */
    public ParamsBuilder addFlag(String id, boolean value) {
        params.add(new IntegerParamValue(id, value ? 1 : 0));
        return this;
    }

    public List<ParamValue<?>> build() {
        return new ArrayList<>(params);
    }
}
