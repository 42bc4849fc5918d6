package com.ixtelio.tikanalyz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtelio.tikanalyz.Instas.Activity.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.config2.AppPreferences;
import app.config2.RetrofitClient;
import standin.Backend;

/** The app's start: the launcher's splash flow against the backend stand-in, and its branches. */
@RunWith(StandInRunner.class)
public class StartTest {

    private final Backend backend = Backend.start();

    @Test
    public void launcherOpensPlatformChooserWithConfigFromServer() {
        Activity splash = Screens.launch();
        assertTrue(splash instanceof SplashScreen);

        // Under the normal config the splash hands over to the chooser and finishes itself, and
        // the chooser shows three platform tiles.
        Activity chooser = Screens.next(splash);
        assertTrue(chooser instanceof Choose_Screen);
        assertTrue(splash.isFinishing());
        RecyclerView tiles = chooser.findViewById(R.id.choose_platform_list);
        assertEquals(3, tiles.getAdapter().getItemCount());

        // The config came from the server: this device's record is the one the app stored.
        Backend.Device device = backend.devices.get(AppPreferences.getDeviceId());
        assertNotNull(device);
        assertEquals(device.guestName, AppPreferences.getGuestName());
        assertEquals(backend.baseUrl(), AppPreferences.getSampleString());
    }

    @Test
    public void maintenanceFlagShowsBlockingDialogAndGoesNowhere() {
        // Maintenance mode shows a dialog whose only button is Download, with the Aa close button
        // gone, and the splash starts no other screen.
        backend.config.put("maintenance", "true");
        try {
            Activity splash = Screens.launch();
            assertTrue(Screens.runUntil(() -> ShadowDialog.getLatestDialog() != null));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("Download", ((TextView) dialog.findViewById(R.id.Ja)).getText().toString());
            assertEquals(View.GONE, dialog.findViewById(R.id.Aa).getVisibility());
            assertNull(Screens.next(splash));
        } finally {
            backend.config.put("maintenance", "false");
        }
    }

    @Test
    public void newerVersionShowsUpdateDialogWhoseCloseGoesOn() {
        // An app_version above the restored 20 brings an Update dialog. Closing it with Aa lets
        // the splash go on to the chooser.
        backend.config.put("app_version", "21");
        try {
            Activity splash = Screens.launch();
            assertTrue(Screens.runUntil(() -> ShadowDialog.getLatestDialog() != null));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("Update", ((TextView) dialog.findViewById(R.id.Ja)).getText().toString());
            dialog.findViewById(R.id.Aa).performClick();
            assertTrue(Screens.next(splash) instanceof Choose_Screen);
        } finally {
            backend.config.put("app_version", "20");
        }
    }

    @Test
    public void failingConfigCallShowsToastAndClosesApp() {
        String port = System.getProperty("firebase.database.port");
        // The address property is pointed at a loopback port where the call is expected to fail.
        // The cached retrofit client is cleared before and after, so no client built for one
        // address is reused for the other.
        System.setProperty("firebase.database.port", "http://127.0.0.1:9/mapi/");
        RetrofitClient.retrofit = null;
        try {
            Activity splash = Screens.launch();
            // A failed config call shows a toast and finishes the splash without starting any
            // screen.
            assertTrue(Screens.runUntil(() -> "Something went wrong!".equals(ShadowToast.getTextOfLatestToast())));
            assertNull(shadowOf(splash).getNextStartedActivity());
            assertTrue(splash.isFinishing());
        } finally {
            System.setProperty("firebase.database.port", port);
            RetrofitClient.retrofit = null;
        }
    }
}
