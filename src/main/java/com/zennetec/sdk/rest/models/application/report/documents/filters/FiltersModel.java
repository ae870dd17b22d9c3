package com.zennetec.sdk.rest.models.application.report.documents.filters;

import com.google.gson.annotations.SerializedName;

/**
 * A filter on the list's content, sent as conditions with its operator or range.
 */
public abstract class FiltersModel extends CellFilter {
    @SerializedName("DisplayType")
    private DisplayType displayType;
    @SerializedName("EncryptionContext")
    private String encryptionContextString;
    @SerializedName("Operator")
    private Operator operator;
    @SerializedName("Range")
    private Range range;

    public DisplayType getDisplayType() {
        return displayType;
    }

    public String getEncryptionContextString() {
        return encryptionContextString;
    }

    public Operator getOperator() {
        return operator;
    }

    public Range getRange() {
        return range;
    }

    public enum DisplayType {
        VALUE_LIST_FILTER,
        REFERENCE_LIST_FILTER
    }

    /**
     * The condition a filter sends; a reference list filter also names the list it picks from.
     */
    public static class Operator {
        @SerializedName("Id")
        private String id;
        @SerializedName("ListFilter")
        private Operator listFilter;

        public String getId() {
            return id;
        }

        public Operator getListFilter() {
            return listFilter;
        }
    }
}
