package com.zennetec.mobilesky.ui.params;

import android.content.Context;

import com.zennetec.sdk.rest.models.application.report.params.ParamFormNetworkModel;
import com.zennetec.sdk.rest.models.application.report.params.field.ParamFieldModel;
import com.zennetec.sdk.rest.models.application.report.params.values.ParamValue;
import com.zennetec.sdk.rest.models.application.report.params.values.StringParamValue;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Reads the param fields of documents and actions and builds their values. */
public final class ParamsUtils {
    /** The field the device location is sent in. */
    public static final String LOCATION_FIELD_ID = "location";

    private ParamsUtils() {
    }

    public static boolean requiresLocation(List<ParamFieldModel> fields) {
        if (fields != null) {
            for (ParamFieldModel field : fields) {
                if (LOCATION_FIELD_ID.equalsIgnoreCase(field.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Fields shown to the user are those with a visualization. */
    public static boolean hasVisibleParams(List<ParamFieldModel> fields) {
        if (fields != null) {
            for (ParamFieldModel field : fields) {
                if (field.getVisualization() != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A form with a single symbol and no policies is asked in a single text field. */
    public static boolean isSingleTextField(ParamFormNetworkModel form) {
        return form != null
                && form.getSymbolsMap() != null && form.getSymbolsMap().size() == 1
                && (form.getPolicies() == null || form.getPolicies().isEmpty());
    }

    /** A value for each field: the given one, or an empty text. */
    public static List<ParamValue<?>> buildParamValues(Context context, List<ParamFieldModel> fields,
                                                       List<? extends ParamValue<?>> params) {
        Map<String, ParamValue<?>> given = new LinkedHashMap<>();
        if (params != null) {
            for (ParamValue<?> param : params) {
                given.put(param.getId(), param);
            }
        }
        List<ParamValue<?>> values = new ArrayList<>();
        if (fields != null) {
            for (ParamFieldModel field : fields) {
                ParamValue<?> value = given.get(field.getId());
                values.add(value != null ? value : new StringParamValue(field.getId(), ""));
            }
        }
        return values;
    }

    /** The defaults, with the values of the same ids replaced by the params and the other params added. */
    public static List<ParamValue<?>> mergeParamValues(List<? extends ParamValue<?>> defaults,
                                                       List<? extends ParamValue<?>> params) {
        Map<String, ParamValue<?>> merged = new LinkedHashMap<>();
        for (ParamValue<?> value : defaults) {
            merged.put(value.getId(), value);
        }
        for (ParamValue<?> value : params) {
            merged.put(value.getId(), value);
        }
        return new ArrayList<>(merged.values());
    }
}
