package com.zennetec.sdk.rest.models.application.report.documents.filters;

import com.google.gson.annotations.SerializedName;
import com.zennetec.sdk.utils.parcelable.Pair;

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

    /**
     * Without values of its own, a sorting offers one value per order: its id with the order's
     * title and direction, "title^ascending".
     */
    @Override
    public List<Pair> getSortingAllValues() {
        List<Pair> values = super.getSortingAllValues();
        if (values.isEmpty() && items != null) {
            for (OrderOptions option : items) {
                values.add(new Pair<>(getId(), option.getTitle() + "^" + option.isAscending()));
            }
        }
        return values;
    }
}
