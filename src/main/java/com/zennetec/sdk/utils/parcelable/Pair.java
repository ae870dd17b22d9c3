package com.zennetec.sdk.utils.parcelable;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.Objects;

/**
 * A key and its value, both text, that can travel in a Parcel; both are written with
 * Parcel.writeValue. The bounds let raw uses read them as String. Pairs sort by value, then key.
 */
public class Pair<K extends String, V extends String> implements Parcelable, Comparable<Pair<K, V>> {
  private final K key;
  private final V value;

  public Pair(K key, V value) {
    this.key = key;
    this.value = value;
  }

  @SuppressWarnings("unchecked")
  protected Pair(Parcel in) {
    key = (K) in.readValue(Pair.class.getClassLoader());
    value = (V) in.readValue(Pair.class.getClassLoader());
  }

  public K getKey() {
    return key;
  }

  public V getValue() {
    return value;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof Pair)) {
      return false;
    }
    Pair<?, ?> pair = (Pair<?, ?>) other;
    return Objects.equals(key, pair.key) && Objects.equals(value, pair.value);
  }

  @Override
  public int hashCode() {
    return Objects.hash(key, value);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(key);
    dest.writeValue(value);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<Pair> CREATOR = new Creator<Pair>() {
    @Override
    public Pair createFromParcel(Parcel in) {
      return new Pair(in);
    }

    @Override
    public Pair[] newArray(int size) {
      return new Pair[size];
    }
  };

  /** The value, as the second of the pair. */
  public V getSecond() {
    return value;
  }

  @Override
  public int compareTo(Pair<K, V> other) {
    int byValue = String.valueOf(value).compareTo(String.valueOf(other.value));
    return byValue != 0 ? byValue : String.valueOf(key).compareTo(String.valueOf(other.key));
  }
}
