/*
 * Pairs a view id with the root SGVModel node of its view tree. Gson fills the private fields
 * through the empty constructor, and the Parcel constructor rebuilds them.
 */
package com.zennetec.sdk.rest.models.sgv;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zennetec.sdk.rest.models.sgv.views.SGVModel;

/**
 * How the items that name this view are shown: the root of their server-defined view.
 */
public class ItemView implements Parcelable {
    @SerializedName("Id")
    private String id;
    @SerializedName("RootView")
    private SGVModel rootView;

    public ItemView() {
    }

    protected ItemView(Parcel in) {
        id = in.readString();
        // Reads in the same order writeToParcel writes: id, then rootView. writeParcelable stores
        // the concrete class, so a LinearLayoutSGVModel or VideoPreviewSGVModel root comes back as
        // that subclass.
        rootView = in.readParcelable(SGVModel.class.getClassLoader());
    }

    public String getId() {
        return id;
    }

    public SGVModel getRootView() {
        return rootView;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeParcelable(rootView, flags);
    }

    public static final Parcelable.Creator<ItemView> CREATOR = new Parcelable.Creator<ItemView>() {
        @Override
        public ItemView createFromParcel(Parcel in) {
            return new ItemView(in);
        }

        @Override
        public ItemView[] newArray(int size) {
            return new ItemView[size];
        }
    };
}
