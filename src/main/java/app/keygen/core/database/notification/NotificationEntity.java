package app.keygen.core.database.notification;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A stored push notification; read turns true once its row has been shown.
 */
@Entity(tableName = "notifications")
public class NotificationEntity
{
	@PrimaryKey(autoGenerate = true)
	public int id;
	public String title, body, date;
	public boolean read;
}
