package com.zennetec.mobilesky.utils;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/** Room database of keyed blobs (table SNBlobEntity), used for the bundle and parcel caches. */
@Database(entities = {BlobEntity.class}, version = 1, exportSchema = false)
public abstract class BlobDatabase extends RoomDatabase {

    public BlobStore blobDao() {
        return new RoomBlobStore(this);
    }
}
