package com.zennetec.mobilesky.utils;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A row of the SNBlobEntity table: a keyed blob and the time it was stored. */
@Entity(tableName = "SNBlobEntity")
public class BlobEntity {
  @PrimaryKey
  @NonNull
  private final String key;

  private final byte[] value;

  private final long timestamp;

  public BlobEntity(@NonNull String key, byte[] value, long timestamp) {
    this.key = key;
    this.value = value;
    this.timestamp = timestamp;
  }

  @NonNull
  public String getKey() {
    return key;
  }

  public byte[] getValue() {
    return value;
  }

  public long getTimestamp() {
    return timestamp;
  }
}
