package com.zennetec.mobilesky.database.environtments;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.zennetec.sdk.auth.environments.EnvironmentModel;

import com.zennetec.mobilesky.database.environtments.EnvironmentsDao;

/** Room database of the environments (instances) the user added. */
@Database(entities = {EnvironmentModel.class}, version = 4, exportSchema = false)
public abstract class EnvironmentsDatabase extends RoomDatabase {

    public abstract EnvironmentsDao dao();

    /** The same DAO; Room builds each DAO once, so this one hands on dao(). */
    public EnvironmentsDao store() {
        return dao();
    }
}
