package core;

import androidx.room.Dao;

/** Data access to the local account store. */
@Dao
public interface AccountDao {
}
