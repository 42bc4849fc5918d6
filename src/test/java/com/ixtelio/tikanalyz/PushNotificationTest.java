/*
 * Feeds messages and a new token straight into MyFirebaseMessagingService, the way Firebase
 * Messaging would deliver them, and checks what NotificationManager then holds and where the token
 * lands. A message with a title and body posts a notification on the "default" channel whose
 * content intent opens SplashScreen; a data-only message posts none.
 */
package com.ixtelio.tikanalyz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.ixtelio.tikanalyz.Instas.Activity.SplashScreen;
import com.ixtelio.tikanalyz.Instas.service.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.config2.AppPreferences;
import app.network.PrefsStore;
import app.remote.Prefs;

/** Push notifications, delivered to the app's messaging service as Firebase Messaging would. */
@RunWith(StandInRunner.class)
public class PushNotificationTest {

    /**
     * setupService creates the service and runs its onCreate, and each test instance builds its
     * own.
     */
    private final MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
    private final NotificationManager notifications = (NotificationManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void messageShowsNotificationOnDefaultChannelThatOpensSplash() {
        service.onMessageReceived(new RemoteMessage(Collections.emptyMap(), "New orders", "Earn coins today", "m1"));

        // getNotification(0) looks the notification up by its id, so the service must post under
        // id 0.
        Notification shown = shadowOf(notifications).getNotification(0);
        assertEquals("default", shown.getChannelId());
        assertEquals("New orders", shadowOf(shown).getContentTitle().toString());
        assertEquals("Earn coins today", shadowOf(shown).getContentText().toString());
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashScreen.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void dataOnlyMessageShowsNothing() {
        // The data map has a picture key but title and body are null, which must post nothing.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("picture", ""), null, null, "m2"));

        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void newTokenIsStoredWhereEachPartReadsIt() {
        // One call must reach all three preference stores, since AppPreferences, PrefsStore and
        // Prefs each keep their own copy of the token.
        service.onNewToken("token-42");

        assertEquals("token-42", AppPreferences.getFirebaseToken());
        assertEquals("token-42", PrefsStore.getDeviceToken());
        assertEquals("token-42", Prefs.getFirebaseToken());
    }
}
