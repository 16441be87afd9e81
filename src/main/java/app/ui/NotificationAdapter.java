/*
 * Shows stored notifications as title, body and date rows, each with a delete button wired to
 * DeleteNotificationListener. Binding a row marks that notification read in the database, so a
 * notification counts as read once its row is bound. The database handle comes from DatabaseHolder
 * and is shared with the delete listener through the public database field.
 */
package app.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixneno.powerprotectorlockerkeygen.R;
import com.ixneno.powerprotectorlockerkeygen.db.AppDatabase;

import de.hdodenhof.circleimageview.CircleImageView;

import app.keygen.core.database.DatabaseHolder;
import app.keygen.core.database.notification.NotificationEntity;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter
{

    public Activity activity;
    public ArrayList<NotificationEntity> notifications;
    
    /**
     * Set here from DatabaseHolder and set again by DeleteNotificationListener before each delete.
     */
    public AppDatabase database;
    
    public NotificationAdapter(Activity activity, ArrayList<NotificationEntity> notifications)
    {
        super();
		this.activity = activity;
		this.notifications = notifications;
		database = DatabaseHolder.getInstance( activity ).database;
    }
    
    public static class NotificationViewHolder extends RecyclerView.ViewHolder
    {

        public TextView titleText, bodyText, dateText;
        public CircleImageView deleteButton;

        public NotificationViewHolder(View convertView)
        {
            super(convertView);

            titleText = convertView.findViewById(R.id.NotificationTitle);
            bodyText = convertView.findViewById(R.id.NotificationBody);
            dateText = convertView.findViewById(R.id.NotificationDate);
            deleteButton = convertView.findViewById(R.id.DeleteNotification);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position)
    {
        NotificationViewHolder holder = (NotificationViewHolder) h;
        holder.titleText.setText( notifications.get( position ).title );
        holder.bodyText.setText( notifications.get( position ).body );
        holder.dateText.setText( notifications.get( position ).date );
        
        // A new listener per bind holds the current position. After a delete, the full refresh
        // rebinds so positions follow the shorter list.
        holder.deleteButton.setOnClickListener( new DeleteNotificationListener(this, position) );
        
        // Runs on every bind, including rebinds after scrolling or after a delete, so the same id
        // may be marked read several times.
        database.notificationDao().markRead( notifications.get(position).id );
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_layout, parent, false);
        return new NotificationViewHolder( v );
    }

    @Override
    public int getItemCount()
    {
        // Size of the caller's list, held by reference and shrunk in place by
        // DeleteNotificationListener.
        return notifications.size();
    }

}
