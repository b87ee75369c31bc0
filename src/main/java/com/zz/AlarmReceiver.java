/*
 * A broadcast receiver that turns each received intent into a notification. The title and text
 * come from the "title" and "message" extras, and the notification id comes from "key". Tapping
 * the notification opens AppActivity. On Android 8.0 and later the notification is posted on a
 * high-importance channel that the receiver creates; on older versions it is built without a
 * channel.
 */
package com.zz;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import org.cocos2dx.javascript.AppActivity;

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * The id and user-visible name of the single channel used from Android 8.0 on.
     */
    public static final String ChannelID = "channel_1";
    public static final String ChannelName = "channel_name_1";

    @Override
    public void onReceive(Context context, Intent intent) {
        notification(context, intent);
    }

    private void notification(Context context, Intent intent){
        // getStringExtra returns null when an extra is absent, so the notification then shows no
        // title or text.
        String message = intent.getStringExtra("message");
        String title = intent.getStringExtra("title");
        // The key is the notification id, so a broadcast with a repeated key replaces the earlier
        // notification. Broadcasts without a key all share id 1.
        int key = intent.getIntExtra("key",1);
        Intent activityIntent = new Intent(context, AppActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT gives every notification the same PendingIntent.
        // Because activityIntent carries no extras, each tap simply opens AppActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, activityIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8.0 a notification needs a channel. Creating it on every broadcast does no
        // harm, because the system keeps an existing channel with the same id.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            NotificationChannel channel = new NotificationChannel(ChannelID, ChannelName,NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
            Notification notification = new Notification.Builder(context, ChannelID)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(android.R.drawable.stat_notify_more)
                    .setAutoCancel(true)
                    .build();
            notificationManager.notify(key,notification);
        }else{
            // Older versions have no channels, so the compat builder takes only the context; the
            // other settings match the branch above.
            Notification notification = new NotificationCompat.Builder(context)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(android.R.drawable.stat_notify_more)
                    .setAutoCancel(true)
                    .build();
            notificationManager.notify(key,notification);
        }
    }
}
