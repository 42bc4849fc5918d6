/*
 * Shows a system notification for each incoming Firebase Cloud Messaging message that carries a
 * notification payload, and stores every refreshed registration token. onMessageReceived passes
 * the notification's title and body, plus the data map, to showNotification. That method builds a
 * notification that opens SplashScreen with the "picture" value as an extra, and adds a
 * big-picture style when that value is a non-empty URL. On Android O and later it also creates the
 * "default" channel before posting.
 */
package com.ixtelio.tikanalyz.Instas.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.ixtelio.tikanalyz.Instas.Activity.SplashScreen;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.config2.AppPreferences;
import app.network.PrefsStore;
import app.remote.Prefs;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static final String PICTURE_KEY = "picture";

    /**
     * Count of notifications shown by this service instance, passed to setNumber. It lives only in
     * memory, so it starts again at 0 whenever the service is recreated.
     */
    private int notificationCount = 0;

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void showNotification(RemoteMessage.Notification notification, Map<String, String> dataMap) {

        // The "picture" value is copied into the launch intent, so SplashScreen receives it even
        // when the download below fails.
        Bundle remoteMsgDataBundle = new Bundle();
        remoteMsgDataBundle.putString(PICTURE_KEY, dataMap.get(PICTURE_KEY));
        Intent notificationIntent = new Intent(this, SplashScreen.class);
        notificationIntent.putExtras(remoteMsgDataBundle);

        PendingIntent pendingIntent;
        // Android 12 (API 31) and later require a PendingIntent to declare its mutability. With
        // request code 0 and FLAG_UPDATE_CURRENT, each new notification replaces the extras of the
        // single shared PendingIntent.
        if (Build.VERSION.SDK_INT >= 31) {

            pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // The channel id "default" must match the channel created below, or the notification is
        // not shown on Android O and later.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "default")

                .setContentTitle(notification.getTitle())
                .setContentText(notification.getBody())
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent)
                .setContentInfo("Hello")
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), com.ixtelio.tikanalyz.R.mipmap.a))
                .setLights(Color.RED, 1000, 300)
                .setDefaults(2)
                .setNumber(++notificationCount)
                .setSmallIcon(com.ixtelio.tikanalyz.R.mipmap.a);

        // attach the picture from the data payload as a big-picture style, if present
        try {
            // The picture is attached only when the data payload holds a non-empty URL; otherwise
            // a plain notification is posted.
            String pictureUrl = dataMap.get(PICTURE_KEY);
            if (pictureUrl != null && !"".equals(pictureUrl)) {

                URL url = new URL(pictureUrl);
                Bitmap bigPicture;
                // Try-with-resources closes the stream even if decoding fails.
                // BitmapFactory.decodeStream returns null when the bytes are not an image, and in
                // that case the style gets a null picture.
                try (InputStream in = url.openConnection().getInputStream()) {
                    bigPicture = BitmapFactory.decodeStream(in);
                }

                builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bigPicture).setSummaryText(notification.getBody()));
            }
        } catch (IOException e) {
            // A malformed URL or a failed download lands here, because MalformedURLException is an
            // IOException. The notification is still posted, just without the big picture.
            e.printStackTrace();
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating a channel with an existing id does not reset
        // settings the user has changed, so repeating this on every message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel("default", CHANNEL_NAME, importance);
            notificationChannel.setDescription(CHANNEL_DESCRIPTION);
            notificationChannel.setShowBadge(true);

            notificationChannel.canShowBadge();
            notificationChannel.enableLights(true);

            notificationChannel.setLightColor(Color.RED);

            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500,});

            notificationManager.createNotificationChannel(notificationChannel);
        }
        // Every notification uses id 0, so each new message replaces the one currently shown
        // instead of stacking.
        notificationManager.notify(0, builder.build());
    }

    private static final String CHANNEL_NAME = "FCM";
    private static final String CHANNEL_DESCRIPTION = "Firebase Cloud Messaging";

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        RemoteMessage.Notification notification = message.getNotification();
        Map<String, String> dataMap = message.getData();
        message.getMessageId();

        // Data-only messages, which have no notification part, are ignored here and show nothing.
        if (message.getNotification() != null) {
            showNotification(notification, dataMap);
        }
    }


    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // The same token is written to three separate preference stores, so each part of the app
        // that reads one of them sees the new value.
        AppPreferences.setFirebaseToken(s);
        PrefsStore.setDeviceToken(s);
        Prefs.setFirebaseToken(s);
    }
}
