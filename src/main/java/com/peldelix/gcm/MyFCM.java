/*
 * Handles Firebase Cloud Messaging for the app: it keeps the latest registration token in shared
 * preferences, and for each data message it copies the payload into a Bundle. That Bundle is
 * rebroadcast locally under "GET_MESSAGE" and then posted as a notification with custom collapsed
 * and expanded layouts. sendNotification picks the channel-based builder on Android O and later
 * and NotificationCompat before that. The payload is stored in the data field before either
 * builder runs, because both builders copy it into the SubscriptionActivity intent. The expanded
 * layout's link button starts NotificationBroadcast as a service with the payload's link.
 */
package com.peldelix.gcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.peldelix.R;
import com.peldelix.SubscriptionActivity;
import com.peldelix.sharedpref.SharedPreferenceWriter;

import java.util.Map;
import java.util.Random;

public class MyFCM extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    private static int badgecount = 0;
    /**
     * Channel id for the O-and-later path; showNotification creates this channel on every post,
     * which leaves an existing channel's importance unchanged.
     */
    private static final String CHANNEL_ID = "channel_01";
    /** The data of the push being shown, handed on to SubscriptionActivity (the Plus ad dialog reads it). */
    private Bundle data;

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Writes only when the token differs from the stored "REGISTRATION_KEY".
        if (!token.equals(SharedPreferenceWriter.getInstance(getApplicationContext()).getString("REGISTRATION_KEY"))) {
            SharedPreferenceWriter.getInstance(getApplicationContext()).writeStringValue("REGISTRATION_KEY", token);
        }
        Log.e("New Token", token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // Messages with an empty data map are neither broadcast nor shown.
        if (remoteMessage.getData().size() > 0) {

            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            Bundle bundle = new Bundle();

            // Each payload entry is copied as a string; the keys read below come back null when
            // the sender omitted them.
            for (Map.Entry<String, String> payload : remoteMessage.getData().entrySet()) {
                bundle.putString(payload.getKey(), payload.getValue());
            }

            Log.e("data", bundle.toString());
            // Must be set before sendNotification, because both builders read this field.
            data = bundle;
            String msg = bundle.getString("alert");
            String badge = bundle.getString("badge");
            String type = bundle.getString("type");
            String id = bundle.getString("intRecordId");
            String link = bundle.getString("link");

            Log.d(TAG, "Message: " + msg);
            Intent broadcastIntent = new Intent("GET_MESSAGE");
            broadcastIntent.putExtras(bundle);
            // The local broadcast carries the whole payload to in-process receivers before the
            // notification is posted.
            LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
            sendNotification(msg, badge, type, id, link);
        }

    }

    /**
     * Path for versions before O. It posts under the fixed id 0, so each new push replaces the
     * previous notification.
     */
    private void showCompatNotification(String msg, String badge, String type, String recordId, String link) {

        RemoteViews notificationEXLayout = new RemoteViews(getPackageName(), R.layout.expand_notification);
        notificationEXLayout.setTextViewText(R.id.timestamp, DateUtils.formatDateTime(this,
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME));

        notificationEXLayout.setTextViewText(R.id.notification_message, msg);

        Intent linkIntent = new Intent(this, NotificationBroadcast.class);
        linkIntent.setAction(getResources().getString(R.string.open_link));
        linkIntent.putExtra("link", link);

        // All link buttons share one PendingIntent (request code 0, same action), so
        // FLAG_UPDATE_CURRENT replaces its link with the most recent push's link.
        notificationEXLayout.setOnClickPendingIntent(R.id.link_button, PendingIntent.getService(this, 0, linkIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        // The collapsed layout gets only the timestamp; the message text appears only in the
        // expanded one.
        RemoteViews notificationCOLayout = new RemoteViews(getPackageName(), R.layout.collaps_notification);
        notificationCOLayout.setTextViewText(R.id.timestamp, DateUtils.formatDateTime(this,
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME));

        Intent intent = new Intent(this, SubscriptionActivity.class);
        intent.putExtras(data);
        intent.putExtra("typeOfRecord", type);
        intent.putExtra("recordId", recordId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The record id doubles as the request code, for example "42" gives 42 and a missing id
        // gives 0; a non-numeric id makes parseInt throw NumberFormatException.
        int requestID = 0;
        if (recordId != null) {
            requestID = Integer.parseInt(recordId);
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.logo)  //a resource for your custom small icon
                .setContentTitle("NOTIFICATION_TITLE")
                .setContentText("CONTENT_TEXT")
                .setAutoCancel(true) //dismisses the notification on click
                .setContentIntent(PendingIntent.getActivity(this, requestID, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setCustomContentView(notificationCOLayout)
                .setCustomBigContentView(notificationEXLayout)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle());

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
        }

    }

    /**
     * O-and-later path, using the platform builder with a high-importance channel named after the
     * app and colorized custom views.
     */
    private void showNotification(String msg, String badge, String type, String recordId, String link) {

        RemoteViews notificationEXLayout = new RemoteViews(getPackageName(), R.layout.expand_notification);
        notificationEXLayout.setTextViewText(R.id.timestamp, DateUtils.formatDateTime(this,
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME));

        notificationEXLayout.setTextViewText(R.id.notification_message, msg);

        Intent linkIntent = new Intent(this, NotificationBroadcast.class);
        linkIntent.setAction(getResources().getString(R.string.open_link));
        linkIntent.putExtra("link", link);

        notificationEXLayout.setOnClickPendingIntent(R.id.link_button, PendingIntent.getService(this, 0, linkIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        RemoteViews notificationCOLayout = new RemoteViews(getPackageName(), R.layout.collaps_notification);
        notificationCOLayout.setTextViewText(R.id.timestamp, DateUtils.formatDateTime(this,
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME));

        Intent intent = new Intent(this, SubscriptionActivity.class);
        intent.putExtras(data);
        intent.putExtra("typeOfRecord", type);
        intent.putExtra("recordId", recordId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        int requestID = 0;
        if (recordId != null) {
            requestID = Integer.parseInt(recordId);
        }
        Notification.Builder notificationBuilder = new Notification.Builder(this)
                .setSmallIcon(R.drawable.logo)  //a resource for your custom small icon
                .setContentTitle("NOTIFICATION_TITLE")
                .setContentText("CONTENT_TEXT")
                .setAutoCancel(true) //dismisses the notification on click
                .setContentIntent(PendingIntent.getActivity(this, requestID, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setCustomContentView(notificationCOLayout)
                .setCustomBigContentView(notificationEXLayout)
                .setStyle(new Notification.DecoratedCustomViewStyle())
                .setChannelId(CHANNEL_ID)
                .setColorized(true);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String channelName = getString(R.string.app_name);
        NotificationChannel notificationChannel = new
                NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setShowBadge(true);
        if (notificationManager != null) {
            // Pushes with a record id reuse that number as the notification id, so a repeat of
            // record 42 replaces notification 42; pushes without one get a random id and stack
            // separately.
            int id = 0;
            if (recordId == null) {
                Random random = new Random();
                id = random.nextInt();
            } else {
                id = Integer.parseInt(recordId);
            }
            notificationManager.createNotificationChannel(notificationChannel);

            notificationManager.notify(id /* ID of notification */, notificationBuilder.build());
        }

    }

    private void sendNotification(String msg, String badge, String type, String recordId, String link) {


        // Build.VERSION_CODES.O is API 26, the first level with notification channels and with the
        // builder's setChannelId and setColorized.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            showNotification(msg, badge, type, recordId, link);
        } else {

            showCompatNotification(msg, badge, type, recordId, link);
        }

    }

}
