package com.zennetec.sdk.rest.models.application.report.documents.filters;

import com.google.gson.annotations.SerializedName;

/**
 * The operators a range filter sends its lower and upper values with.
 */
public class Range {
    @SerializedName("From")
    private FiltersModel.Operator from;
    @SerializedName("To")
    private FiltersModel.Operator to;

    public FiltersModel.Operator getFrom() {
        return from;
    }

    public FiltersModel.Operator getTo() {
        return to;
    }
}
