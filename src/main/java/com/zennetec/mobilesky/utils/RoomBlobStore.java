/*
 * BlobStore backed by Room over the SNBlobEntity table, which has key, value and timestamp
 * columns. The insert adapter and the three delete statements are built once in the constructor
 * and shared. Each delete acquires its statement, binds 1-based arguments, runs it inside a
 * transaction and releases it in finally, and insert runs the adapter inside a transaction the
 * same way. getBlob runs a one-argument query through DBUtil and closes the cursor and releases
 * the query in finally.
 */
package com.zennetec.mobilesky.utils;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class RoomBlobStore implements BlobStore {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<BlobEntity> insertAdapter;

  private final SharedSQLiteStatement deleteByKeyStatement;

  private final SharedSQLiteStatement deleteOlderStatement;

  private final SharedSQLiteStatement deleteAllStatement;

  public RoomBlobStore(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<BlobEntity>(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, BlobEntity value) {
        // Null keys and values are bound as SQL NULL instead of throwing; the timestamp is a
        // primitive and is always bound.
        if (value.getKey() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getKey());
        }
        if (value.getValue() == null) {
          statement.bindNull(2);
        } else {
          statement.bindBlob(2, value.getValue());
        }
        statement.bindLong(3, value.getTimestamp());
      }

      @Override
      public String createQuery() {
        // OR REPLACE replaces a row that conflicts on a unique constraint instead of failing the
        // insert.
        return "INSERT OR REPLACE INTO `SNBlobEntity` (`key`,`value`,`timestamp`) VALUES (?,?,?)";
      }
    };
    this.deleteByKeyStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "Delete FROM SNBlobEntity where `key` = ?";
      }
    };
    this.deleteOlderStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Strict less-than: a row whose timestamp equals the argument is kept.
        return "Delete FROM SNBlobEntity where timestamp < ?";
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "Delete FROM SNBlobEntity";
      }
    };
  }

  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }

  @Override
  public byte[] getBlob(String key) {
    final String sql = "SELECT value FROM SNBlobEntity WHERE `key` = ?";
    // Taken from Room's shared query pool with one argument slot and released in the finally block
    // below.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
    int _argIndex = 1;
    if (key == null) {
      statement.bindNull(_argIndex);
    } else {
      statement.bindString(_argIndex, key);
    }
    // Throws when the current thread is inside a suspending transaction, where this blocking query
    // must not run.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, statement, false, null);
    try {
      final byte[] _result;
      // No matching row and a NULL value both yield null, so callers cannot tell them apart.
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getBlob(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      statement.release();
    }
  }

  @Override
  public void insert(BlobEntity blobEntity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertAdapter.insert(blobEntity);
      database.setTransactionSuccessful();
    } finally {
      // If setTransactionSuccessful did not run, endTransaction rolls back, so a failed insert
      // leaves no partial row.
      database.endTransaction();
    }
  }

  @Override
  public void deleteByKey(String key) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByKeyStatement.acquire();
    int _argIndex = 1;
    if (key == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, key);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Released only after the transaction ends, so the shared statement is not reused while it
      // is still bound.
      deleteByKeyStatement.release(_stmt);
    }
  }

  @Override
  public void deleteOlderThan(long time) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteOlderStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, time);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteOlderStatement.release(_stmt);
    }
  }

  @Override
  public void removeAll() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }
}
