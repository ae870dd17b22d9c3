/*
 * One sort order, a title and a direction, which ItemSorting joins into "title^direction" values.
 */
package com.zennetec.sdk.rest.models.application.report.documents.filters;

import com.google.gson.annotations.SerializedName;

public class OrderOptions {
    @SerializedName("Title")
    private String title;
    @SerializedName("IsAscending")
    private Boolean isAscending;

    public String getTitle() {
        return title;
    }

    /**
     * Boxed, so it can be null, and ItemSorting then writes "null" after the caret.
     */
    public Boolean isAscending() {
        return isAscending;
    }
}
