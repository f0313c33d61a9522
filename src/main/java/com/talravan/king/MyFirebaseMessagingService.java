/*
 * Turns each push message that carries a notification section into a system notification that
 * opens Start when tapped. The message body becomes the text and the app name becomes the title.
 * On API 26 and later a channel is registered before the notification is posted.
 */
package com.talravan.king;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    @SuppressLint("UnspecifiedImmutableFlag")
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // A data-only message has no notification section, so there is nothing to show.
        if (remoteMessage.getNotification() == null) {
            return;
        }
        Intent intent = new Intent(this, Start.class);
        // An existing Start instance is brought forward and the activities above it are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent;
        // FLAG_IMMUTABLE exists only from API 23, so older devices get a one-shot PendingIntent
        // instead.
        if (Build.VERSION.SDK_INT < 23) {
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Notification.Builder notificationBuilder = (new Notification.Builder(this))
                .setSmallIcon(R.drawable.notifyicon)
                .setContentTitle(this.getString(R.string.app_name))
                .setContentText(remoteMessage.getNotification().getBody())
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        // From API 26 a notification is shown only on a channel.
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating a channel whose id already exists does not add a second one, so repeating
            // this for each message keeps a single channel.
            notificationManager.createNotificationChannel(new NotificationChannel("king", this.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            notificationBuilder.setChannelId("king");
        }
        // The fixed id 0 makes each new notification replace the previous one if it is still
        // shown.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
