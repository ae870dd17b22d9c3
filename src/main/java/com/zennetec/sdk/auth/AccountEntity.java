package com.zennetec.sdk.auth;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** An account on this device and its user data. */
@Entity
public class AccountEntity {
  @PrimaryKey
  @NonNull
  public String account;

  @NonNull
  public String userData;

  public AccountEntity(@NonNull String account, @NonNull String userData) {
    this.account = account;
    this.userData = userData;
  }
}
