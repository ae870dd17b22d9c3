package com.zennetec.sdk.rest.models.application.report.documents.filters;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The orders a list can be sorted in.
 */
public class ItemSorting extends CellFilter {
    @SerializedName("Items")
    private List<OrderOptions> items;

    public List<OrderOptions> getItems() {
        return items;
    }
}
