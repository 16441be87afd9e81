/*
 * Checks that push messages passed to NotificationService are stored and then shown in three
 * places: the unread badge on the dashboard, the notification list with the newest first, and the
 * notification table after a delete. Opening the list clears the unread count, which the dashboard
 * shows as 0 after a pause and resume. With nothing stored, the list shows its empty-state text.
 */
package com.ixneno.powerprotectorlockerkeygen;

import static org.junit.Assert.assertEquals;

import app.keygen.core.database.DatabaseHolder;
import app.ui.NotificationAdapter;

import com.google.firebase.messaging.RemoteMessage;
import com.ixneno.powerprotectorlockerkeygen.activity.DashboardActivity;
import com.ixneno.powerprotectorlockerkeygen.activity.NotificationActivity;
import com.ixneno.powerprotectorlockerkeygen.service.NotificationService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class NotificationTest extends AppTestBase {
    @Test
    public void pushedMessagesAreCountedListedReadAndDeleted() throws Exception {
        // The service is called directly with two data messages, so no real push delivery takes
        // part.
        NotificationService service = Robolectric.setupService(NotificationService.class);
        service.onMessageReceived(new RemoteMessage.Builder("Notification").addData("title", "Offer").addData("body", "New keys at half price").build());
        service.onMessageReceived(new RemoteMessage.Builder("Notification").addData("title", "Holiday").addData("body", "Closed on Monday").build());

        logIn();
        // Built with an ActivityController instead of start() so the same dashboard can later be
        // paused and resumed.
        ActivityController<DashboardActivity> dashboard = Robolectric.buildActivity(DashboardActivity.class).setup();
        assertEquals("2", dashboard.get().bagBadgeView.getText().toString());

        NotificationActivity screen = start(NotificationActivity.class);
        NotificationAdapter adapter = (NotificationAdapter) screen.list.getAdapter();
        assertEquals(2, adapter.getItemCount());
        // The newest message comes first: the second one received is at position 0.
        assertEquals("Holiday", adapter.notifications.get(0).title);
        assertEquals("New keys at half price", adapter.notifications.get(1).body);

        // The badge is read again only after a resume, after the list was opened, and it now shows
        // 0.
        dashboard.pause().resume();
        assertEquals("0", dashboard.get().bagBadgeView.getText().toString());

        NotificationAdapter.NotificationViewHolder row = (NotificationAdapter.NotificationViewHolder) screen.list.findViewHolderForAdapterPosition(0);
        row.deleteButton.performClick();
        assertEquals(1, adapter.getItemCount());
        assertEquals("Offer", adapter.notifications.get(0).title);
        // The delete reaches the database as well as the adapter, leaving one row.
        assertEquals(1, DatabaseHolder.getInstance(RuntimeEnvironment.getApplication()).database.notificationDao().getAll().size());
    }

    @Test
    public void noNotificationsShowsTheEmptyState() {
        NotificationActivity screen = start(NotificationActivity.class);
        assertEquals(screen.getString(R.string.NoNotifications), screen.emptyText.getText().toString());
    }
}
