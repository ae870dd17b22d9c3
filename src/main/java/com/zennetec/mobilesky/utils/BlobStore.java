/*
 * Storage contract for keyed byte blobs, with deletion by key, by timestamp, or all at once.
 */
package com.zennetec.mobilesky.utils;

public interface BlobStore {

    byte[] getBlob(String key);

    void insert(BlobEntity blobEntity);

    void deleteByKey(String key);

    void deleteOlderThan(long time);

    void removeAll();

}
