/*
 * Room access to the notifications table: insert a row, list all rows or only read or unread ones
 * with the highest id first, mark one row read, or delete one by id.
 */
package app.keygen.core.database.notification;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface NotificationDao
{
	@Insert
	void insert(NotificationEntity notification);

	@Query("SELECT * FROM notifications ORDER BY id DESC")
	List<NotificationEntity> getAll();

	@Query("SELECT * FROM notifications WHERE read = :read ORDER BY id DESC")
	List<NotificationEntity> getNotifications(boolean read);

	@Query("UPDATE notifications SET read = 1 WHERE id = :id")
	void markRead(int id);

	@Query("DELETE FROM notifications WHERE id = :id")
	void delete(int id);
}
