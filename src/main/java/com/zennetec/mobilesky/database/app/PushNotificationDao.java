/*
 * Room DAO for the push_notifications table: one-shot reads, LiveData streams of all rows or only
 * unread rows, and single-row insert, update and delete.
 */
package com.zennetec.mobilesky.database.app;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import io.reactivex.rxjava3.core.Single;

/** Room access to the stored push notifications. */
@Dao
public interface PushNotificationDao {

    @Query("SELECT * FROM push_notifications")
    List<PushNotificationEntity> loadAll();

    /**
     * Wraps loadAll in a Single, so the query runs only on subscription, on the scheduler the
     * caller subscribes on.
     */
    default Single<List<PushNotificationEntity>> getAll() {
        return Single.fromCallable(this::loadAll);
    }

    @Query("SELECT * FROM push_notifications")
    LiveData<List<PushNotificationEntity>> observeAll();

    /**
     * Room stores the boolean isUnread as an integer, so 1 selects the unread rows.
     */
    @Query("SELECT * FROM push_notifications WHERE isUnread = 1")
    LiveData<List<PushNotificationEntity>> observeUnread();

    /**
     * REPLACE makes a notification whose notificationId is already stored overwrite that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PushNotificationEntity notification);

    @Update
    int update(PushNotificationEntity notification);

    @Delete
    void delete(PushNotificationEntity notification);
}
