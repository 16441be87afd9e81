/*
 * Reads every stored notification from the Room database during onCreate and lists them, or shows
 * the no-notifications message when the table is empty. No request is made, so the progress layout
 * is hidden here directly.
 */
package com.ixneno.powerprotectorlockerkeygen.activity;

import android.os.Bundle;
import android.view.View;

import app.keygen.core.database.DatabaseHolder;
import app.keygen.core.database.notification.NotificationEntity;
import app.ui.NotificationAdapter;

import com.ixneno.powerprotectorlockerkeygen.R;

import java.util.ArrayList;

/**
 * The stored notifications, newest first; each is read once shown.
 */
public class NotificationActivity extends ListScreenActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupList(R.layout.activity_list, R.string.Notifications);
        // Copied into an ArrayList because the adapter takes that type.
        ArrayList<NotificationEntity> rows = new ArrayList<>(DatabaseHolder.getInstance(this).database.notificationDao().getAll());
        if (rows.isEmpty()) {
            showEmpty(getString(R.string.NoNotifications));
        } else {
            progressLayout.setVisibility(View.GONE);
            list.setAdapter(new NotificationAdapter(this, rows));
        }
    }
}
