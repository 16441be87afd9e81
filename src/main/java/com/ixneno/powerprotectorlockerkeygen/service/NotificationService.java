/*
 * Turns each incoming Firebase message into a stored notification row. Title and body come from
 * the notification payload when there is one, otherwise from the data map's "title" and "body"
 * keys. Each row is stamped with the local time of receipt and inserted directly within this
 * callback.
 */
package com.ixneno.powerprotectorlockerkeygen.service;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.keygen.core.database.DatabaseHolder;
import app.keygen.core.database.notification.NotificationEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stores each push message (of the "Notification" topic the dashboard subscribes to) as an unread
 * notification.
 */
public class NotificationService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage message) {
        NotificationEntity notification = new NotificationEntity();
        RemoteMessage.Notification shown = message.getNotification();
        notification.title = shown != null ? shown.getTitle() : message.getData().get("title");
        notification.body = shown != null ? shown.getBody() : message.getData().get("body");
        // Stored as day-month-year text with 24-hour time, formatted in the device's default
        // locale.
        notification.date = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault()).format(new Date());
        DatabaseHolder.getInstance(this).database.notificationDao().insert(notification);
    }
}
