/*
 * Key-checked wrapper over a BlobStore: null or empty keys make reads return null and make writes
 * and deletes do nothing, and saves are stamped with the current epoch-millisecond time that
 * removeOlderThan compares against.
 */
package com.zennetec.mobilesky.utils;

import android.text.TextUtils;

import java.util.Date;

public class BlobCacheManager {

    private final BlobStore blobStore;

    public BlobCacheManager(BlobStore blobStore) {
        this.blobStore = blobStore;
    }

    public byte[] getBytes(String key){
        if (TextUtils.isEmpty(key)) return null;

        return blobStore.getBlob(key);
    }

    public void save(String key, byte[] value){
        if (TextUtils.isEmpty(key)) return;

        blobStore.insert(new BlobEntity(key, value, (new Date()).getTime()));
    }

    public void delete(String key){
        if (TextUtils.isEmpty(key)) return;

        blobStore.deleteByKey(key);
    }

    public void removeOlderThan(long timestamp){
        blobStore.deleteOlderThan(timestamp);
    }

    public void clearAll(){blobStore.removeAll();}

}
