/*
 * Parcelable wrapper that lets a PushNotificationEntity travel where a ParcelWrapper is expected.
 * writeToParcel and the CREATOR each start a fresh IdentityCollection and go through the static
 * read and write, which hand the work to IdentityParcels. Other wrappers, such as the write-back
 * action's, call read and write directly with the identity map of their own parcel.
 */
package com.zennetec.mobilesky.database.app;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennetec.sdk.rest.models.IdentityParcels;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/** Parceler wrapper of a push notification, for the actions that carry it. */
public class PushNotificationEntity$$Parcelable implements Parcelable, ParcelWrapper<PushNotificationEntity> {
    private final PushNotificationEntity entity;

    public PushNotificationEntity$$Parcelable(PushNotificationEntity entity) {
        this.entity = entity;
    }

    @Override
    public PushNotificationEntity getParcel() {
        return entity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Whatever this writes, the CREATOR reads back through read() in the same parcel, so write
        // and read must stay paired.
        write(entity, dest, flags, new IdentityCollection());
    }

    public static final Parcelable.Creator<PushNotificationEntity$$Parcelable> CREATOR = new Parcelable.Creator<PushNotificationEntity$$Parcelable>() {
        @Override
        public PushNotificationEntity$$Parcelable createFromParcel(Parcel parcel) {
            return new PushNotificationEntity$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public PushNotificationEntity$$Parcelable[] newArray(int size) {
            return new PushNotificationEntity$$Parcelable[size];
        }
    };

    public static PushNotificationEntity read(Parcel parcel, IdentityCollection identity) {
        return IdentityParcels.read(parcel, identity, PushNotificationEntity.class.getClassLoader());
    }

    public static void write(PushNotificationEntity entity, Parcel parcel, int flags, IdentityCollection identity) {
        IdentityParcels.write(entity, parcel, flags, identity);
    }
}
