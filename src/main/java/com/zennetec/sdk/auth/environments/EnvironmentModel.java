/*
 * Immutable record of an added instance, stored by Room as a row keyed by its URL and passed
 * between Android components as a Parcelable. The parcel constructor must read the fields in
 * exactly the order writeToParcel writes them.
 */
package com.zennetec.sdk.auth.environments;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/** An instance the user has added: its name, URL, minimum app API version and login options. */
@Entity(tableName = "environments")
public class EnvironmentModel implements Parcelable {
  private final String name;
  /**
   * The URL is the primary key, so two environments with the same URL cannot be kept as separate
   * rows.
   */
  @PrimaryKey
  @NonNull
  private final String url;
  private final String minVersion;
  private final boolean forceLocalLogin;
  private final String forceSsoId;

  public EnvironmentModel(String name, String url, String minVersion, boolean forceLocalLogin, String forceSsoId) {
    this.name = name;
    this.url = url;
    this.minVersion = minVersion;
    this.forceLocalLogin = forceLocalLogin;
    this.forceSsoId = forceSsoId;
  }

  @Ignore
  protected EnvironmentModel(Parcel in) {
    // Reads in write order: name, url, minVersion, the flag as an int (any nonzero value is true),
    // then forceSsoId.
    this(in.readString(), in.readString(), in.readString(), in.readInt() != 0, in.readString());
  }

  public String getName() {
    return name;
  }

  public String getUrl() {
    return url;
  }

  public String getMinVersion() {
    return minVersion;
  }

  public boolean isForceLocalLogin() {
    return forceLocalLogin;
  }

  public String getForceSsoId() {
    return forceSsoId;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(name);
    dest.writeString(url);
    dest.writeString(minVersion);
    // The flag is written as 1 or 0 to match the int the parcel constructor reads.
    dest.writeInt(forceLocalLogin ? 1 : 0);
    dest.writeString(forceSsoId);
  }

  @Override
  public int describeContents() {
    // Zero: the parcel carries no file descriptors.
    return 0;
  }

  public static final Creator<EnvironmentModel> CREATOR = new Creator<EnvironmentModel>() {
    @Override
    public EnvironmentModel createFromParcel(Parcel in) {
      return new EnvironmentModel(in);
    }

    @Override
    public EnvironmentModel[] newArray(int size) {
      return new EnvironmentModel[size];
    }
  };

  /** Whether the environment is listed to the user; no environment is hidden. */
  public boolean isVisible() {
    return true;
  }
}
