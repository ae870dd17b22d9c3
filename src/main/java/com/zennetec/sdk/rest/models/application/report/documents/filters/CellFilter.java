package com.zennetec.sdk.rest.models.application.report.documents.filters;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.zennetec.sdk.utils.parcelable.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter or sorting of a list: the values it offers and the ones the user selected. Each value
 * is a pair of its key and its value. A filter travels in a parcel as its class and its JSON.
 */
public abstract class CellFilter implements Parcelable {
    private static final Gson GSON = new Gson();

    @SerializedName("Id")
    private String id;
    /** The kind of filter, by which a list's filters are read as their own classes. */
    @SerializedName("Type")
    private String type;
    @SerializedName("Title")
    private String title;
    @SerializedName("Values")
    private List<Pair> allValues = new ArrayList<>();
    private List<Pair> selectedValues = new ArrayList<>();
    private List<Pair> sortingValues = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<Pair> getAllValues() {
        return allValues;
    }

    public void addValue(String value) {
        allValues.add(new Pair<>(value, value));
    }

    public void clear() {
        allValues.clear();
        selectedValues.clear();
    }

    public void selectValue(String value) {
        selectValue(new Pair<>(value, value));
    }

    public void selectValue(Pair value) {
        if (!selectedValues.contains(value)) {
            selectedValues.add(value);
        }
    }

    /**
     * A reference value is not among the offered values, so it is offered as it is selected.
     */
    public void selectReferenceValue(Pair value) {
        if (!allValues.contains(value)) {
            allValues.add(value);
        }
        selectValue(value);
    }

    public List<Pair> getSelectedValues() {
        return selectedValues;
    }

    public void setSelection(List<? extends Pair> selection) {
        selectedValues = new ArrayList<>(selection);
    }

    public void clearSelection() {
        selectedValues.clear();
    }

    public List<Pair> getSortingAllValues() {
        return sortingValues;
    }

    public void addSortingValue(List<Pair> values) {
        sortingValues.addAll(values);
    }

    /**
     * A copy that can be changed without changing this filter.
     */
    public CellFilter copy() {
        return GSON.fromJson(GSON.toJson(this), getClass());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getClass().getName());
        dest.writeString(GSON.toJson(this));
    }

    public static final Parcelable.Creator<CellFilter> CREATOR = new Parcelable.Creator<CellFilter>() {
        @Override
        public CellFilter createFromParcel(Parcel in) {
            try {
                Class<?> filterClass = Class.forName(in.readString(), true, CellFilter.class.getClassLoader());
                return (CellFilter) GSON.fromJson(in.readString(), filterClass);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public CellFilter[] newArray(int size) {
            return new CellFilter[size];
        }
    };
}
