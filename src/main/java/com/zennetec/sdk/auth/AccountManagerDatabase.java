package com.zennetec.sdk.auth;

import androidx.room.RoomDatabase;
import core.AccountDao;

/** The local account store of the SDK (one AccountEntity table; its Room implementation is AccountManagerDatabase_Impl). */
public abstract class AccountManagerDatabase extends RoomDatabase {
  public abstract AccountDao accountDao();
}
