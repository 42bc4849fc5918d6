package com.ixtelio.tikanalyz;

import static com.ixtelio.tikanalyz.SnapchatFlows.account;
import static com.ixtelio.tikanalyz.SnapchatFlows.dialog;
import static com.ixtelio.tikanalyz.SnapchatFlows.homeTile;
import static com.ixtelio.tikanalyz.SnapchatFlows.next;
import static com.ixtelio.tikanalyz.SnapchatFlows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.PurchaseData;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.ixtelio.tikanalyz.SnapChats.Snap_Activity.Snap_Purchase_Screen;
import com.ixtelio.tikanalyz.SnapChats.Snap_Activity.Snap_Share_app_screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import app.config2.AppPreferences;
import standin.Backend;

/** Ordering followers, story views and screenshots with coins, and buying coins. */
@RunWith(StandInRunner.class)
@Config(qualifiers = SnapchatFlows.SCREEN)
public class SnapchatOrderTest {

    /** The follower request screen, from the home page's tile, with its rows loaded. */
    private static Activity followerRequests(Activity home) {
        // Tile 1 is followers. Waiting for exactly six rows keeps a tap from landing before the
        // adapter holds every pack. The test calls this again from the same home page to get a
        // fresh request screen.
        Activity screen = homeTile(home, 1);
        RecyclerView rows = screen.findViewById(R.id.U7);
        assertTrue(Screens.runUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 6));
        return screen;
    }

    /**
     * Orders of one kind owned by this user. The tests read get(0) as the first order they placed
     * and get(1) as the second, and take an empty list to mean no order reached the server.
     */
    private static List<Backend.Order> ordersOf(String user, String kind) {
        return SnapchatFlows.backend.ordersOf("snapchat", kind, user);
    }

    @Test
    public void followersOrderedWithCoinsAndByAFreeAdTask() {
        String user = SnapchatFlows.fresh();
        Activity home = SnapchatFlows.signIn(user, false);
        Activity screen = followerRequests(home);
        RecyclerView rows = screen.findViewById(R.id.U7);

        // A paid row: 10 followers for 40 coins.
        SnapchatFlows.tapRow(rows, 2);
        // Ib confirms the order and Ja closes the success dialog, which leads to the share screen.
        dialog("Are you sure want to get 10 followers?").findViewById(R.id.Ib).performClick();
        dialog("Your follower requested process successfully").findViewById(R.id.Ja).performClick();
        assertTrue(next(screen) instanceof Snap_Share_app_screen);
        // 10 followers at 40 coins: 100 - 40 = 60.
        assertEquals(60, account(user).coins);
        assertEquals(10, ordersOf(user, "follower").get(0).total);

        // A free row: click the native ad and stay on it for its wait.
        screen = followerRequests(home);
        // Row 0 is a free task: tapping it opens the native ad screen instead of a confirmation
        // dialog.
        SnapchatFlows.tapRow(screen.findViewById(R.id.U7), 0);
        Activity ad = next(screen);
        assertTrue(Screens.runUntil(() -> ad.findViewById(R.id.F0) != null));
        // F0 is clicked, then the clock moves 11 seconds on for the ad's wait. When the user then
        // leaves and comes back, the ad screen finishes itself.
        ad.findViewById(R.id.F0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        SnapchatFlows.awayAndBack(ad);
        assertTrue(ad.isFinishing());
        // Coming back to the request screen is what brings up the success dialog here. The free
        // order of 5 followers leaves the balance at 60.
        SnapchatFlows.awayAndBack(screen);
        dialog("Your follower requested process successfully");
        assertEquals(60, account(user).coins);
        assertEquals(5, ordersOf(user, "follower").get(1).total);
    }

    @Test
    public void shortOrRefusedBalanceLeadsToPurchaseWithoutAnOrder() {
        String user = SnapchatFlows.fresh();
        Activity home = SnapchatFlows.signIn(user, false);
        Activity screen = followerRequests(home);
        // 100 followers cost 320 coins.
        SnapchatFlows.tapRow(screen.findViewById(R.id.U7), 5);
        // 100 followers at 320 coins are more than the starting 100, so the shortage dialog comes
        // before any confirmation, and its Ja leads to the purchase screen.
        dialog("You have not sufficient coins, please collect more coin").findViewById(R.id.Ja).performClick();
        assertTrue(next(screen) instanceof Snap_Purchase_Screen);

        // The coins were spent elsewhere after the screen opened: the server refuses.
        screen = followerRequests(home);
        account(user).coins = 20;
        SnapchatFlows.tapRow(screen.findViewById(R.id.U7), 2);
        dialog("Are you sure want to get 10 followers?").findViewById(R.id.Ib).performClick();
        dialog("You have not sufficient coins").findViewById(R.id.Ja).performClick();
        assertTrue(next(screen) instanceof Snap_Purchase_Screen);
        // Neither branch charged anything or left a follower order.
        assertEquals(20, account(user).coins);
        assertTrue(ordersOf(user, "follower").isEmpty());
    }

    @Test
    public void freeFollowerTaskWithAnUnclickedAdOrdersNothing() {
        String user = SnapchatFlows.fresh();
        Activity home = SnapchatFlows.signIn(user, false);
        Activity screen = followerRequests(home);
        // Row 1 offers 3 free followers. Pressing Ja without ever opening the ad ends in the
        // not-completed toast, and no order is placed.
        SnapchatFlows.tapRow(screen.findViewById(R.id.U7), 1);
        dialog("Click the ad and wait to get 3 free followers.").findViewById(R.id.Ja).performClick();
        assertTrue(Screens.runUntil(() -> "Your task is not completed, try again".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(ordersOf(user, "follower").isEmpty());
    }

    @Test
    public void storyViewsOrderedWithAPastedLink() {
        String user = SnapchatFlows.fresh();
        // Tile 3 is story views. Its list holds four packs plus a watch-video row, five items in
        // all.
        Activity screen = homeTile(SnapchatFlows.signIn(user, false), 3);
        RecyclerView rows = screen.findViewById(R.id.e8);
        // Four packs and the "watch video" row before the third.
        assertTrue(Screens.runUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 5));
        SnapchatFlows.tapRow(rows, 0);
        Activity confirm = next(screen);
        // Row 0 opens a confirmation screen whose header states the pack: 10 views for 20 coins.
        assertEquals("Get 10 real views in 20 coins", text(confirm, R.id.Ya));

        // The clipboard holds the link inside other words. z5 pastes only the link into J2, as the
        // next assertion checks.
        String link = "https://www.snapchat.com/add/" + user + "/story";
        ((ClipboardManager) confirm.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("link", "Watch my story " + link));
        confirm.findViewById(R.id.z5).performClick();
        assertEquals(link, text(confirm, R.id.J2));
        // L5 submits the order. 100 - 20 = 80 coins remain, and the order's video_link is exactly
        // the pasted link.
        confirm.findViewById(R.id.L5).performClick();
        dialog("Your views requested process successfully").findViewById(R.id.Ja).performClick();
        assertTrue(next(confirm) instanceof Snap_Share_app_screen);
        assertEquals(80, account(user).coins);
        assertEquals(link, ordersOf(user, "view").get(0).target.get("video_link"));
    }

    @Test
    public void screenshotsOrderedNeedASnapchatLink() {
        String user = SnapchatFlows.fresh();
        // Tile 4 is screenshots, again with five rows.
        Activity screen = homeTile(SnapchatFlows.signIn(user, false), 4);
        RecyclerView rows = screen.findViewById(R.id.b8);
        assertTrue(Screens.runUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 5));
        SnapchatFlows.tapRow(rows, 0);
        Activity confirm = next(screen);
        EditText link = confirm.findViewById(R.id.J2);

        // A link outside Snapchat is refused with an error on the field, and no dialog shows.
        link.setText("https://example.com/story");
        confirm.findViewById(R.id.L5).performClick();
        assertEquals("Please enter valid URL!", link.getError().toString());

        // A story.snapchat.com link is accepted. 10 screenshots cost 30 coins, taking the balance
        // from 100 to 70.
        link.setText("https://story.snapchat.com/s/" + user);
        confirm.findViewById(R.id.L5).performClick();
        dialog("Your screenshot requested process successfully");
        assertEquals(70, account(user).coins);
        assertEquals(10, ordersOf(user, "screenshot").get(0).total);
    }

    @Test
    public void coinPackIsNotPaidByTheStoreButAPaidPurchaseAddsItsCoinsAndEndsAds() {
        String user = SnapchatFlows.fresh();
        // Tile 6 is the purchase screen with three coin packs. Row 2 is the ads-free pack of 1000
        // coins.
        Activity purchase = homeTile(SnapchatFlows.signIn(user, false), 6);
        RecyclerView packs = purchase.findViewById(R.id.Y7);
        assertTrue(Screens.runUntil(() -> packs.getAdapter() != null && packs.getAdapter().getItemCount() == 3));

        // The ads-free pack of 1000 coins: the store stand-in answers unpaid.
        SnapchatFlows.tapRow(packs, 2);
        Screens.runUntil(() -> true);
        assertEquals(100, account(user).coins);
        assertEquals("100", text(purchase, R.id.Ea));
        assertTrue(!account(user).extra.containsKey("purchases"));

        // What the store would report after a paid purchase of that pack.
        Backend.Device device = SnapchatFlows.backend.devices.get(AppPreferences.getDeviceId());
        try {
            ((Snap_Purchase_Screen) purchase).onProductPurchased("snap_coins_ads_free",
                    new PurchaseInfo(new PurchaseData("GPA.snap-" + user, "token-" + user)));
            dialog("This Item is purchased successfully. Your 1000 coins is added And Now Your app is ads free.");
            assertEquals(1100, account(user).coins);
            assertEquals("1100", text(purchase, R.id.Ea));
            assertTrue(device.adsFree);
            assertTrue(AppPreferences.getAdsFree());
        } finally {
            device.adsFree = false;
        }
    }
}
