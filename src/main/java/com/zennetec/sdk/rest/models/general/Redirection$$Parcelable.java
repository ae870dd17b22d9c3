/*
 * Wraps a Redirection as a Parceler ParcelWrapper so it can travel in Android parcels. Reading and
 * writing both go to IdentityParcels together with an IdentityCollection. The four-argument read
 * and write accept a collection from the caller, so nested writers can pass theirs along.
 * writeToParcel, CREATOR, create and the three-argument write each start a new collection.
 */
package com.zennetec.sdk.rest.models.general;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennetec.sdk.rest.models.IdentityParcels;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class Redirection$$Parcelable implements Parcelable, ParcelWrapper<Redirection> {
    /**
     * This is the wrapped object, fixed at construction and handed back unchanged by getParcel.
     */
    private final Redirection redirection;

    public Redirection$$Parcelable(Redirection redirection) {
        this.redirection = redirection;
    }

    @Override
    public Redirection getParcel() {
        return redirection;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        write(redirection, dest, flags, new IdentityCollection());
    }

    public static final Parcelable.Creator<Redirection$$Parcelable> CREATOR = new Parcelable.Creator<Redirection$$Parcelable>() {
        @Override
        public Redirection$$Parcelable createFromParcel(Parcel parcel) {
            return new Redirection$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Redirection$$Parcelable[] newArray(int size) {
            return new Redirection$$Parcelable[size];
        }
    };

    public static Redirection read(Parcel parcel, IdentityCollection identity) {
        // Passes Redirection's class loader to IdentityParcels for use while reading.
        return IdentityParcels.read(parcel, identity, Redirection.class.getClassLoader());
    }

    public static void write(Redirection redirection, Parcel parcel, int flags, IdentityCollection identity) {
        IdentityParcels.write(redirection, parcel, flags, identity);
    }

    /**
     * Reads a redirection written alone with {@link #write(Redirection, Parcel, int)}.
     */
    public static Redirection create(Parcel parcel) {
        return read(parcel, new IdentityCollection());
    }

    public static void write(Redirection redirection, Parcel parcel, int flags) {
        write(redirection, parcel, flags, new IdentityCollection());
    }
}
