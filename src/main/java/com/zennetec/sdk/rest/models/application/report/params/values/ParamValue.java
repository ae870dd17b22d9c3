/*
 * Base for typed param values: it keeps the id, the type tag and three encryption fields, and
 * holds the value that subclasses set, read and parcel. The base Parcel constructor and
 * writeToParcel handle only the non-value fields, in the order id, type name, context, field,
 * table. Each subclass calls super first and then reads or writes its own value. The filter
 * getters return null here; ListParamFilterValue overrides them.
 */
package com.zennetec.sdk.rest.models.application.report.params.values;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

/**
 * A value sent to the server for a document or action param. Subclasses write their value after
 * the fields kept here.
 */
public abstract class ParamValue<T> implements Parcelable {
    @SerializedName("Id")
    private String id;
    @SerializedName("Type")
    private ParamValueType type;
    @SerializedName("Value")
    protected T value;
    @SerializedName("EncryptionContext")
    private String encryptionContext;
    @SerializedName("EncryptionField")
    private String encryptionField;
    @SerializedName("EncryptionTable")
    private String encryptionTable;

    protected ParamValue(String id, ParamValueType type, T value) {
        this.id = id;
        this.type = type;
        this.value = value;
    }

    protected ParamValue(Parcel in) {
        id = in.readString();
        // The type travels by its enum name. writeToParcel calls type.name(), so type must be
        // non-null, and valueOf throws on a name not in ParamValueType.
        type = ParamValueType.valueOf(in.readString());
        encryptionContext = in.readString();
        encryptionField = in.readString();
        encryptionTable = in.readString();
    }

    /**
     * Wraps a param list for a Bundle; {@link #unwrapParcelList} gives it back.
     */
    public static Parcelable wrapParcelList(List<? extends ParamValue<?>> params) {
        return Parcels.wrap(params);
    }

    public static List<ParamValue<?>> unwrapParcelList(Parcelable parcelable) {
        return Parcels.unwrap(parcelable);
    }

    public String getId() {
        return id;
    }

    public ParamValueType getType() {
        return type;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    /**
     * Empty when there is no value or its text is empty. A StringParamValue of "" is empty, but an
     * IntegerParamValue of 0 is not, since 0 prints as "0". A filter value with an empty list is
     * not empty either, since the list prints as "[]".
     */
    public boolean isEmpty() {
        return value == null || value.toString().isEmpty();
    }

    public void setEncryptionContext(String encryptionContext) {
        this.encryptionContext = encryptionContext;
    }

    public void setEncryptionField(String encryptionField) {
        this.encryptionField = encryptionField;
    }

    public void setEncryptionTable(String encryptionTable) {
        this.encryptionTable = encryptionTable;
    }

    /**
     * Only a list filter value carries filter conditions, sortings and categories.
     */
    public Object getFilterValue() {
        return null;
    }

    public ArrayList<ListParamFilterValue.ItemSortings> getSortingValue() {
        return null;
    }

    public List<String> getFilterCategories() {
        return null;
    }

    @Override
    public String toString() {
        // Prints the value itself, or an empty string when it is null.
        return value == null ? "" : value.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type.name());
        dest.writeString(encryptionContext);
        dest.writeString(encryptionField);
        dest.writeString(encryptionTable);
    }

    /**
     * Keeps a param list as one value, for holders that pass params along.
     */
    public static class ParamValueListWrapper {
        /**
         * The list is kept as given, not copied.
         */
        private final List<ParamValue<?>> paramValues;

        public ParamValueListWrapper(List<ParamValue<?>> paramValues) {
            this.paramValues = paramValues;
        }

        public List<ParamValue<?>> getParamValues() {
            return paramValues;
        }
    }
}
