/*
 * Room database holding only the notifications table, at schema version 1 with schema export off;
 * notificationDao provides the queries for that table.
 */
package com.ixneno.powerprotectorlockerkeygen.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.keygen.core.database.notification.NotificationDao;
import app.keygen.core.database.notification.NotificationEntity;

@Database(entities = {NotificationEntity.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase
{
	public abstract NotificationDao notificationDao();
}
