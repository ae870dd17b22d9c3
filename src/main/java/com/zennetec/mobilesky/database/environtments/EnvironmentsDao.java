/*
 * Room DAO for saved environments: insert replaces a row with the same key, delete removes one,
 * and observeAll streams the whole table sorted by name, emitting again after each change.
 */
package com.zennetec.mobilesky.database.environtments;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.zennetec.sdk.auth.environments.EnvironmentModel;

import java.util.List;

/** Room access to the saved environments (instances). */
@Dao
public interface EnvironmentsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(EnvironmentModel environment);

    @Delete
    void delete(EnvironmentModel environment);

    @Query("SELECT * FROM environments ORDER BY name")
    LiveData<List<EnvironmentModel>> observeAll();
}
