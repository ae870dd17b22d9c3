/*
 * Holds a template's item views, groups and items for Gson to read from JSON, and adds two
 * converters that carry such lists through an Android parcel. Equality and hash cover all three
 * lists, so two templates of the same class match when their lists match. ItemViewListConverter
 * writes each view as a Parcelable. GroupListConverter writes a count, then each group's id, title
 * and items wrapped by Parceler, and reads them back in that same order.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zennetec.sdk.rest.models.sgv.ItemView;

import org.parceler.Parcels;
import org.parceler.converter.ArrayListParcelConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A template of items, shown through its item views, either grouped or as one list.
 */
public abstract class SGVTemplateModel<G extends SGVGroup<I>, I extends SGVItem> extends BaseTemplateModel {
    @SerializedName("ItemViews")
    private List<ItemView> itemViews = new ArrayList<>();
    @SerializedName("Groups")
    private List<G> groups;
    @SerializedName("Items")
    private List<I> items;

    public List<ItemView> getItemViews() {
        return itemViews;
    }

    public void setItemViews(List<ItemView> itemViews) {
        this.itemViews = itemViews;
    }

    public List<G> getGroups() {
        return groups;
    }

    public void setGroups(List<G> groups) {
        this.groups = groups;
    }

    public List<I> getItems() {
        return items;
    }

    public void setItems(List<I> items) {
        this.items = items;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes rather than using instanceof means a subclass never equals its base,
        // even with equal lists.
        if (o == null || getClass() != o.getClass()) return false;
        SGVTemplateModel<?, ?> that = (SGVTemplateModel<?, ?>) o;
        return Objects.equals(itemViews, that.itemViews) && Objects.equals(groups, that.groups)
                && Objects.equals(items, that.items);
    }

    @Override
    public int hashCode() {
        return Objects.hash(itemViews, groups, items);
    }

    public static class ItemViewListConverter extends ArrayListParcelConverter<ItemView> {
        @Override
        public void itemToParcel(ItemView input, Parcel parcel) {
            // Flag 0 writes the view as a plain value, not as a return value.
            parcel.writeParcelable(input, 0);
        }

        @Override
        public ItemView itemFromParcel(Parcel parcel) {
            // ItemView's own class loader lets the parcel find the view's creator.
            return parcel.readParcelable(ItemView.class.getClassLoader());
        }
    }

    /**
     * A group travels as its id and title, then its items, each wrapped by Parceler. A size of -1
     * stands for a null list.
     */
    public static class GroupListConverter {
        public <G extends SGVGroup<?>> ArrayList<G> fromParcel(Parcel parcel) {
            int size = parcel.readInt();
            if (size < 0) {
                return null;
            }
            // The count read first sets both the capacity and the loop; a written 3 leads to three
            // reads of id, title and items.
            ArrayList<G> groups = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                String id = parcel.readString();
                String title = parcel.readString();
                // Parceler gives the items back untyped, so the group is built from a list of
                // plain objects.
                List<Object> items = Parcels.unwrap(parcel.readParcelable(GroupListConverter.class.getClassLoader()));
                @SuppressWarnings("unchecked")
                G group = (G) new SGVGroup<>(id, title, items);
                groups.add(group);
            }
            return groups;
        }

        public void toParcel(List<? extends SGVGroup<?>> groups, Parcel parcel) {
            if (groups == null) {
                // An empty list writes 0 and reads back as an empty list; only null takes this
                // path.
                parcel.writeInt(-1);
                return;
            }
            parcel.writeInt(groups.size());
            for (SGVGroup<?> group : groups) {
                // The order of id, title and items here must match the order fromParcel reads them
                // in.
                parcel.writeString(group.getId());
                parcel.writeString(group.getTitle());
                Parcelable items = Parcels.wrap(group.getItems());
                parcel.writeParcelable(items, 0);
            }
        }
    }
}
