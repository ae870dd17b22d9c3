package com.zennetec.sdk.rest.models.application.report.documents.filters;

import com.zennetec.sdk.utils.parcelable.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * A date filter: its selected values are dates in epoch milliseconds.
 */
public class DateFilter extends FiltersModel {

    public List<Long> getSelectedDateInLong() {
        List<Long> dates = new ArrayList<>();
        for (Pair pair : getSelectedValues()) {
            dates.add(Long.parseLong(String.valueOf(pair.getValue())));
        }
        return dates;
    }
}
