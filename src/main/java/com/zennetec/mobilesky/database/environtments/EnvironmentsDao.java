package com.zennetec.mobilesky.database.environtments;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import com.zennetec.sdk.auth.environments.EnvironmentModel;

/** Room access to the saved environments (instances). */
@Dao
public interface EnvironmentsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(EnvironmentModel environment);

    @Delete
    void delete(EnvironmentModel environment);
}
