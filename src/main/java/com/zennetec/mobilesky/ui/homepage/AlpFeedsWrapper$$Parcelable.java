/*
 * Writes the wrapper to a Parcel as two JSON strings, the primary feeds first and the secondary
 * feeds second, and the CREATOR reads them back in that same order into a new AlpFeedsWrapper.
 * Both sides must keep the same order, or the two feed sets would swap on restore.
 */
package com.zennetec.mobilesky.ui.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.zennetec.sdk.rest.responces.AlpFeeds;

import org.parceler.ParcelWrapper;

/** Parceler wrapper of the cached ALP feeds; the feeds travel as their JSON. */
public class AlpFeedsWrapper$$Parcelable implements Parcelable, ParcelWrapper<AlpFeedsWrapper> {
    private static final Gson GSON = new Gson();
    private final AlpFeedsWrapper wrapper;

    public AlpFeedsWrapper$$Parcelable(AlpFeedsWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public AlpFeedsWrapper getParcel() {
        return wrapper;
    }

    @Override
    public int describeContents() {
        // The parcel holds only strings and no file descriptors, hence 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson writes a null feed set as the text null, and reading that text back gives null
        // again, so an unset feed stays unset after the round trip.
        dest.writeString(GSON.toJson(wrapper.getPrimaryFeeds()));
        dest.writeString(GSON.toJson(wrapper.getSecondaryFeeds()));
    }

    public static final Parcelable.Creator<AlpFeedsWrapper$$Parcelable> CREATOR = new Parcelable.Creator<AlpFeedsWrapper$$Parcelable>() {
        @Override
        public AlpFeedsWrapper$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh wrapper is built on restore rather than reusing the one that was written.
            AlpFeedsWrapper wrapper = new AlpFeedsWrapper();
            wrapper.setPrimaryFeeds(GSON.fromJson(parcel.readString(), AlpFeeds.class));
            wrapper.setSecondaryFeeds(GSON.fromJson(parcel.readString(), AlpFeeds.class));
            return new AlpFeedsWrapper$$Parcelable(wrapper);
        }

        @Override
        public AlpFeedsWrapper$$Parcelable[] newArray(int size) {
            return new AlpFeedsWrapper$$Parcelable[size];
        }
    };
}
