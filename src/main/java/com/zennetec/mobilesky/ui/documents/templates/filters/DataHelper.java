package com.zennetec.mobilesky.ui.documents.templates.filters;

import com.zennetec.sdk.rest.models.application.report.documents.filters.BoxFilter;
import com.zennetec.sdk.rest.models.application.report.documents.filters.CellFilter;
import com.zennetec.sdk.rest.models.application.report.documents.filters.DateFilter;
import com.zennetec.sdk.rest.models.application.report.documents.filters.ItemSorting;
import com.zennetec.sdk.rest.models.application.report.documents.filters.SliderFilter;
import com.zennetec.sdk.utils.parcelable.Pair;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Checks and labels for the values of filters.
 */
public final class DataHelper {

    private DataHelper() {
    }

    /**
     * @return true when nothing is selected in the filter.
     */
    public static boolean isDefault(CellFilter filter) {
        return filter == null || filter.getSelectedValues().isEmpty();
    }

    /**
     * Range values must be numbers as they are sent (slider values as floats, box values in the
     * default locale), and the lower value must not be above the upper one.
     */
    public static boolean isValid(CellFilter filter) {
        if (!(filter instanceof BoxFilter || filter instanceof SliderFilter)) {
            return true;
        }
        List<Double> numbers = new ArrayList<>();
        for (Pair pair : filter.getSelectedValues()) {
            String value = pair.getValue();
            if (value == null || value.isEmpty()) {
                continue;
            }
            try {
                numbers.add(filter instanceof SliderFilter ? Float.parseFloat(value) : NumberFormat.getInstance().parse(value).doubleValue());
            } catch (ParseException | NumberFormatException e) {
                return false;
            }
        }
        return numbers.size() < 2 || numbers.get(0) <= numbers.get(numbers.size() - 1);
    }

    /**
     * The text shown for a value: a date for date filters, the title without its "^ascending"
     * part for sortings, else the value itself.
     */
    public static String toLabel(CellFilter filter, Pair pair) {
        String value = pair.getValue() != null ? pair.getValue() : "";
        if (filter instanceof DateFilter && !value.isEmpty()) {
            return DateFormat.getDateInstance().format(new Date(Long.parseLong(value)));
        }
        if (filter instanceof ItemSorting && value.contains("^")) {
            return value.substring(0, value.lastIndexOf("^"));
        }
        return value;
    }
}
