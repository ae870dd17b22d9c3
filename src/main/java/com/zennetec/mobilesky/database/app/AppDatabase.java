/*
 * Room database with one table, the push notifications, at schema version 2 with no exported
 * schema; the entity's JSON converters handle its redirection and actions columns.
 */
package com.zennetec.mobilesky.database.app;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

/** The app's Room database: the received push notifications. */
@Database(entities = {PushNotificationEntity.class}, version = 2, exportSchema = false)
@TypeConverters(PushNotificationEntity.Converters.class)
public abstract class AppDatabase extends RoomDatabase {

    public abstract PushNotificationDao notificationDao();
}
