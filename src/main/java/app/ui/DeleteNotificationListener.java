/*
 * Deletes one notification when its delete button is tapped. It removes the database row by id,
 * shows a toast, drops the entry from the adapter's list and has the adapter redraw.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import com.ixneno.powerprotectorlockerkeygen.R;

import app.keygen.core.database.DatabaseHolder;

public class DeleteNotificationListener implements View.OnClickListener
{
    public final NotificationAdapter adapter;
    public final int position;

    public DeleteNotificationListener(NotificationAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
	   adapter.database = DatabaseHolder.getInstance( adapter.activity ).database;
	   // The id is read from the list before the entry is removed below, so the database row and
	   // the list entry stay the same item.
	   adapter.database.notificationDao().delete( adapter.notifications.get(position).id );
		Toast.makeText(adapter.activity, adapter.activity.getString(R.string.NotificationDeleted), Toast.LENGTH_LONG).show();	
	   adapter.notifications.remove( position );
	   // A full refresh rebinds every remaining row, so each delete button gets a new listener
	   // with its shifted position.
	   adapter.notifyDataSetChanged();
    }
}
