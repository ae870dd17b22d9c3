/*
 * Carries a list's chosen filter conditions as its value, along with category ids, item sortings
 * and a filter mode, and is tagged LIST_FILTER. The three nested types each parcel themselves and
 * are read back through their CREATORs. After the base fields, writeToParcel writes the value,
 * then the categories, the sortings and the mode in one fixed order. The Parcel constructor reads
 * them back in that same order. Only setFilterMode sets the filter mode; the public constructor
 * leaves it null.
 */
package com.zennetec.sdk.rest.models.application.report.params.values;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.SerializedName;
import com.zennetec.sdk.rest.models.application.report.documents.filters.FilterMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The filters and sortings chosen for a list: its value is the filter conditions.
 */
public class ListParamFilterValue extends ParamValue<ArrayList<ListParamFilterValue.FilterConditions>> {
    /**
     * Category ids, returned as they are by getFilterCategories; they are written as a string
     * list, so a null list stays null across a parcel.
     */
    @SerializedName("Categories")
    private List<String> categoryIds;
    /**
     * Sortings, returned as they are by getSortingValue; a null list also comes back null from a
     * parcel.
     */
    @SerializedName("ItemSortings")
    private ArrayList<ItemSortings> itemSortings;
    /** Whether an item must meet all the conditions or any one of them; all when not set. */
    @SerializedName("FilterMode")
    private FilterMode filterMode;

    /**
     * The filter mode stays null here; set it afterwards with setFilterMode.
     */
    public ListParamFilterValue(String id, ArrayList<FilterConditions> filterConditions, List<String> categoryIds,
                                ArrayList<ItemSortings> itemSortings) {
        super(id, ParamValueType.LIST_FILTER, filterConditions);
        this.categoryIds = categoryIds;
        this.itemSortings = itemSortings;
    }

    /**
     * Reads value, categories, sortings and mode in the order writeToParcel writes them; changing
     * one side alone would misread every later field.
     */
    private ListParamFilterValue(Parcel in) {
        super(in);
        value = in.createTypedArrayList(FilterConditions.CREATOR);
        categoryIds = in.createStringArrayList();
        itemSortings = in.createTypedArrayList(ItemSortings.CREATOR);
        // The mode travels by its enum name, and a null is written as null, so it reads back as
        // null; a name missing from FilterMode makes valueOf throw.
        String mode = in.readString();
        filterMode = mode != null ? FilterMode.valueOf(mode) : null;
    }

    public void setFilterMode(FilterMode filterMode) {
        this.filterMode = filterMode;
    }

    /**
     * Replaces the base null with the condition list, typed as Object.
     */
    @Override
    public Object getFilterValue() {
        return value;
    }

    @Override
    public ArrayList<ItemSortings> getSortingValue() {
        return itemSortings;
    }

    @Override
    public List<String> getFilterCategories() {
        return categoryIds;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeTypedList writes each element without its class name, so the reader has to use
        // FilterConditions.CREATOR.
        dest.writeTypedList(value);
        dest.writeStringList(categoryIds);
        dest.writeTypedList(itemSortings);
        dest.writeString(filterMode != null ? filterMode.name() : null);
    }

    public static final Parcelable.Creator<ListParamFilterValue> CREATOR = new Parcelable.Creator<ListParamFilterValue>() {
        @Override
        public ListParamFilterValue createFromParcel(Parcel in) {
            return new ListParamFilterValue(in);
        }

        @Override
        public ListParamFilterValue[] newArray(int size) {
            return new ListParamFilterValue[size];
        }
    };

    /**
     * One filter condition: an id, an encryption context and its operations.
     */
    public static class FilterConditions implements Parcelable {
        @SerializedName("Id")
        private final String id;
        @SerializedName("EncryptionContext")
        private final String encryptionContext;
        @SerializedName("Operations")
        private final ArrayList<Operations> operations;

        public FilterConditions(String id, String encryptionContext, ArrayList<Operations> operations) {
            this.id = id;
            this.encryptionContext = encryptionContext;
            this.operations = operations;
        }

        /**
         * Reads id, encryption context and operations in the order writeToParcel writes them.
         */
        private FilterConditions(Parcel in) {
            this(in.readString(), in.readString(), in.createTypedArrayList(Operations.CREATOR));
        }

        public String getId() {
            return id;
        }

        public ArrayList<Operations> getOperations() {
            return operations;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(encryptionContext);
            dest.writeTypedList(operations);
        }

        public static final Parcelable.Creator<FilterConditions> CREATOR = new Parcelable.Creator<FilterConditions>() {
            @Override
            public FilterConditions createFromParcel(Parcel in) {
                return new FilterConditions(in);
            }

            @Override
            public FilterConditions[] newArray(int size) {
                return new FilterConditions[size];
            }
        };
    }

    /**
     * A named operation whose values are kept as JSON primitives.
     */
    public static class Operations implements Parcelable {
        @SerializedName("Name")
        private final String name;
        @SerializedName("Value")
        private final ArrayList<JsonPrimitive> value;

        public Operations(String name, ArrayList<JsonPrimitive> value) {
            this.name = name;
            this.value = value;
        }

        /**
         * Each value travels as its JSON text.
         */
        private Operations(Parcel in) {
            name = in.readString();
            // Each JSON text is parsed back into a primitive. The text "a", with its quotes,
            // returns as the string a, and the text 5 returns as the number 5, so each value keeps
            // its type across the parcel.
            List<String> values = in.createStringArrayList();
            value = new ArrayList<>();
            for (String text : values) {
                value.add(JsonParser.parseString(text).getAsJsonPrimitive());
            }
        }

        public String getName() {
            return name;
        }

        public ArrayList<JsonPrimitive> getValue() {
            return value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            ArrayList<String> values = new ArrayList<>();
            // JsonPrimitive.toString gives JSON text. The string a is written with its quotes and
            // the number 5 as bare 5, which lets the reader restore each type.
            for (JsonPrimitive primitive : value) {
                values.add(primitive.toString());
            }
            dest.writeStringList(values);
        }

        public static final Parcelable.Creator<Operations> CREATOR = new Parcelable.Creator<Operations>() {
            @Override
            public Operations createFromParcel(Parcel in) {
                return new Operations(in);
            }

            @Override
            public Operations[] newArray(int size) {
                return new Operations[size];
            }
        };
    }

    /**
     * A sort key: an id and its direction.
     */
    public static class ItemSortings implements Parcelable {
        @SerializedName("Id")
        private final String id;
        @SerializedName("IsAscending")
        private final boolean isAscending;

        public ItemSortings(String id, boolean isAscending) {
            this.id = id;
            this.isAscending = isAscending;
        }

        private ItemSortings(Parcel in) {
            // The flag travels as an int, 1 for ascending and 0 otherwise; any value other than 1
            // reads back as descending.
            this(in.readString(), in.readInt() == 1);
        }

        public String getId() {
            return id;
        }

        public boolean isAscending() {
            return isAscending;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeInt(isAscending ? 1 : 0);
        }

        public static final Parcelable.Creator<ItemSortings> CREATOR = new Parcelable.Creator<ItemSortings>() {
            @Override
            public ItemSortings createFromParcel(Parcel in) {
                return new ItemSortings(in);
            }

            @Override
            public ItemSortings[] newArray(int size) {
                return new ItemSortings[size];
            }
        };
    }
}
