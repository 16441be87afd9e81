package app.keygen.core.database;

import android.content.Context;

import androidx.room.Room;

import com.ixneno.powerprotectorlockerkeygen.db.AppDatabase;

/**
 * Keeps the one database of the app. Its callers query on the main thread, so that is allowed.
 */
public class DatabaseHolder
{
	public static DatabaseHolder instance;
	public final AppDatabase database;

	public DatabaseHolder(Context context)
	{
		database = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "notifications.db").allowMainThreadQueries().build();
	}

	public static synchronized DatabaseHolder getInstance(Context context)
	{
		if (instance == null)
			instance = new DatabaseHolder(context);
		return instance;
	}
}
