/*
 * Stores Parcelable objects as marshalled bytes in a BlobCacheManager, under string keys. Writes
 * and removals run on the executor, while get and clear run on the calling thread. Unless the
 * executor runs tasks inline, a get right after put or remove can still see the earlier state.
 */
package com.zennetec.mobilesky.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.Executor;

public class ParcelableCache {
  private BlobCacheManager store;
  private Executor executor;

  public ParcelableCache(BlobCacheManager store, Executor executor) {
    this.store = store;
    this.executor = executor;
  }

  private void putParcelable(String key, Parcelable item) {
    store.save(key, marshall(item));
  }

  private void removeSync(String key) {
    store.delete(key);
  }

  private Parcelable unmarshall(byte[] bytes) {
    if (bytes == null)
      return null;
    Parcel parcel = Parcel.obtain();
    parcel.unmarshall(bytes, 0, bytes.length);
    // Parcel.unmarshall leaves the read position at the end of the data, so it is reset to the
    // start before readParcelable runs.
    parcel.setDataPosition(0);
    Parcelable result = parcel.readParcelable(ParcelableCache.class.getClassLoader());
    parcel.recycle();
    return result;
  }

  private byte[] marshall(Parcelable parceable) {
    Parcel parcel = Parcel.obtain();
    parcel.writeParcelable(parceable, 0);
    byte[] bytes = parcel.marshall();
    parcel.recycle();
    return bytes;
  }

  public void clear() {
    store.clearAll();
  }

  public Parcelable get(String key) {
    return unmarshall(store.getBytes(key));
  }

  public String put(String key, Parcelable item) {
    executor.execute(() -> putParcelable(key, item));
    return key;
  }

  public void remove(String key) {
    executor.execute(() -> removeSync(key));
  }
}
