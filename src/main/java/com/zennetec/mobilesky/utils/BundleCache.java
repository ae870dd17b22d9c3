package com.zennetec.mobilesky.utils;

import android.os.Bundle;
import android.os.Parcel;
import android.util.LruCache;

import logging.Logger;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * In-memory cache of Bundles that also writes them to the backing storage, so they can be
 * restored from there when they are no longer in memory.
 */
public class BundleCache {
  private BlobCacheManager storage;
  private LruCache<String, Bundle> cache;
  private Executor executor;

  public BundleCache(BlobCacheManager storage, LruCache<String, Bundle> cache, Executor executor) {
    this.storage = storage;
    this.cache = cache;
    this.executor = executor;
  }

  /**
   * Null bytes mean nothing is stored under the key.
   */
  private Bundle unmarshallBundle(byte[] bytes) {
    if (bytes == null) return null;

    Parcel parcel = Parcel.obtain();
    parcel.unmarshall(bytes, 0, bytes.length);
    // unmarshall leaves the position at the end, and without rewinding, readBundle would read
    // nothing.
    parcel.setDataPosition(0);
    Bundle output = parcel.readBundle(BundleCache.class.getClassLoader());
    parcel.recycle();
    return output;
  }

  /**
   * Returns the number of bytes the bundle occupies once written to a Parcel.
   */
  public static int measureBundleSize(Bundle bundle) {
    Parcel parcel = Parcel.obtain();
    parcel.writeBundle(bundle);
    int size = parcel.dataSize();
    parcel.recycle();
    return size;
  }

  private void persistBundle(String key, Bundle bundle) {
    byte[] data = marshallBundle(bundle);
    if (data != null) {
      storage.save(key, data);
    }
  }

  private void deleteFromStorage(long maxAge) {
    storage.removeOlderThan(maxAge);
  }

  /**
   * A ClassCastException is logged with the bundle's keys and rethrown. An
   * IndexOutOfBoundsException is only logged, and null is returned so nothing partial is
   * marshalled.
   */
  private byte[] marshallBundle(Bundle bundle) {
    Parcel parcel = Parcel.obtain();
    try {
      parcel.writeBundle(bundle);
    } catch (ClassCastException e) {
      String errorMessage = e.getMessage();
      int bundleSize = bundle.size();
      Set<String> keySet = bundle.keySet();

      if (errorMessage != null) {
        Logger.logException(e, errorMessage);
      }

      Logger.log("Bundle size: " + bundleSize);

      // dump keys
      Logger.log("***DUMPING BUNDLE KEYSET***");
      for (String key : keySet) {
        Logger.log(key);
      }

      // rethrow the exception so it doesn't silently fail
      throw e;
    }
    catch (IndexOutOfBoundsException e) {
      // log out error message and don't throw exception so it doesn't crash the app
      Logger.log("IndexOutOfBoundsException: " + e);
      parcel.recycle();
      return null;
    }
    // The parcel holds the whole bundle here.
    byte[] data = parcel.marshall();
    parcel.recycle();
    return data;
  }

  public Bundle getBundle(String key) {
    // Memory is checked first, then storage. A storage hit is put back into memory.
    Bundle bundle = cache.get(key);
    if (bundle == null) {
      bundle = unmarshallBundle(storage.getBytes(key));
      if (bundle == null) {
        return null;
      } else {
        cache.put(key, bundle);
      }
    }
    return bundle;
  }

  public String storeBundle(Bundle bundle) {
    // The key is 32 hex characters, since the dashes are removed.
    String key = UUID.randomUUID().toString().replace("-", "");
    putBundle(key, bundle);
    return key;
  }

  public void putBundle(String key, Bundle bundle) {
    // Bundle.clone is shallow. Later put/remove calls on the caller's bundle do not reach the
    // cache, but nested mutable values are shared.
    Bundle copyBundle = (Bundle) bundle.clone();
    cache.put(key, copyBundle);
    // The write runs later on the executor. Until then, the key is served only from memory.
    executor.execute(() -> persistBundle(key, copyBundle));
  }

  public void deleteBundle(long maxAge) {
    // Only storage is pruned, and in-memory entries stay.
    executor.execute(() -> deleteFromStorage(maxAge));
  }
}
