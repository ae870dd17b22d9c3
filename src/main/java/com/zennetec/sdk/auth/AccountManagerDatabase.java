package com.zennetec.sdk.auth;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import core.AccountDao;

/** The local account store of the SDK. */
@Database(entities = {AccountEntity.class}, version = 1, exportSchema = false)
public abstract class AccountManagerDatabase extends RoomDatabase {
  public abstract AccountDao accountDao();
}
