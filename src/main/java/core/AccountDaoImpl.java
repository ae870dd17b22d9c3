/*
 * Keeps the Room database for account access; it declares no queries.
 */
package core;

import androidx.room.RoomDatabase;
import java.util.Collections;
import java.util.List;

/** The Room implementation of AccountDao. */
public final class AccountDaoImpl implements AccountDao {
  private final RoomDatabase __db;

  public AccountDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * An empty list means Room needs no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
