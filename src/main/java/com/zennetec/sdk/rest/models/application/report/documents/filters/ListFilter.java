/*
 * A filter that also carries the DataType read from "DataType" in its JSON.
 */
package com.zennetec.sdk.rest.models.application.report.documents.filters;

import com.google.gson.annotations.SerializedName;

public class ListFilter extends FiltersModel {
    @SerializedName("DataType")
    private DataType dataType;

    public DataType getDataType() {
        return dataType;
    }
}
