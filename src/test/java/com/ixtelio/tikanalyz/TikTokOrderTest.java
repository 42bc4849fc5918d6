package com.ixtelio.tikanalyz;

import static com.ixtelio.tikanalyz.TikTokFlows.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Contact_Reply_Screen;
import com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Purchase_Screen;
import com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Share_app_screen;
import com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Request_Screen.Tiks_Confirm_Likes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.config2.AppPreferences;
import standin.Backend;
import standin.TikTokWeb;

/** Spending coins on TikTok: follower, like, view and share orders, buying coins, order history, support, sharing. */
@RunWith(StandInRunner.class)
@Config(qualifiers = "h1200dp")
public class TikTokOrderTest {

    /**
     * A fresh user for each test instance, so any order found under me.id was placed in this test.
     */
    private final TikTokWeb.User me = user();

    private List<Backend.Order> myOrders(String type) {
        return backend.ordersOf("tiktok", type, me.id);
    }

    /** On the confirm screen: the link is pasted from the clipboard, submitted and the order confirmed. */
    private void confirm(Activity confirm, String link) {
        ((ClipboardManager) confirm.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("link", "Watch this on TikTok " + link));
        // The clipboard holds text around the link, and z5 must paste only the link itself, as the
        // next assertion checks.
        confirm.findViewById(R.id.z5).performClick();
        assertEquals(link, ((EditText) confirm.findViewById(R.id.J2)).getText().toString());
        // L5 submits; the wait is for a showing dialog with an Ib button, which is then pressed to
        // confirm.
        confirm.findViewById(R.id.L5).performClick();
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.Ib) != null
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.Ib).performClick();
    }

    @Test
    public void followersOrderedWithCoinsAndTheOfferShowsItsPrices() {
        Activity screen = tile(home(me, 500), FOLLOWERS);
        // Waits until the offer's $9.99 price shows and nothing is loading; $3.99 must show beside
        // it.
        assertTrue(until(() -> "$9.99".equals(text(screen, R.id.Hb)) && idle()));
        assertEquals("$3.99", text(screen, R.id.kb));
        // Row 0 asks for 10 followers; from 500 coins the order takes 200, leaving 300 on screen
        // and on the server.
        tapRow(screen, R.id.U7, 0);
        assertNotNull(dialog("Are you sure want to get 10 followers?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.Ib).performClick();

        Dialog done = dialog("Your follower requested process successfully");
        assertEquals("300", text(screen, R.id.Ea));
        assertEquals(300, account(me).coins);
        assertEquals(10, myOrders("follower").get(0).total);
        // Ja on the success dialog leads to the share-app screen.
        done.findViewById(R.id.Ja).performClick();
        assertTrue(next(screen) instanceof Tiks_Share_app_screen);
    }

    @Test
    public void tooFewCoinsLeadsToPurchaseAndOrdersNothing() {
        Activity screen = tile(home(me, 100), FOLLOWERS);
        // Row 2 costs more than the 100 coins held, so the shortage dialog comes instead of an
        // order.
        tapRow(screen, R.id.U7, 2);
        Dialog low = dialog("You have not sufficient coin, please collect more coin");
        // Its Ja button opens the purchase screen, and the server still holds 100 with no follower
        // order.
        low.findViewById(R.id.Ja).performClick();

        assertTrue(next(screen) instanceof Tiks_Purchase_Screen);
        assertEquals(100, account(me).coins);
        assertTrue(myOrders("follower").isEmpty());
    }

    @Test
    public void likesOrderedForAPastedLinkWithItsThumbnail() {
        // The video belongs to this user, who orders likes for it.
        String video = video(me, 9);
        Activity screen = tile(home(me, 500), LIKES);
        tapRow(screen, R.id.V7, 0);
        Activity confirm = next(screen);
        assertTrue(confirm instanceof Tiks_Confirm_Likes);
        confirm(confirm, video);

        assertNotNull(dialog("Your like requested process successfully"));
        // 500 minus the 100 taken for row 0's 10 likes leaves 400.
        assertEquals(400, account(me).coins);
        Backend.Order order = myOrders("like").get(0);
        assertEquals(10, order.total);
        assertEquals(video, order.target.get("video_link"));
        assertEquals(cover(video), order.target.get("video_thumb"));
    }

    @Test
    public void viewsAndSharesAreOrderedFromTheirHomeTiles() {
        String video = video(me, 9);
        Activity home = home(me, 500);
        // Both tiles are opened from the same Home without rebuilding it.
        Activity views = tile(home, VIEWS);
        tapRow(views, R.id.V7, 0);
        confirm(next(views), video);
        assertNotNull(dialog("Your views requested process successfully"));
        Activity shares = tile(home, SHARES);
        tapRow(shares, R.id.V7, 0);
        confirm(next(shares), video);
        // Polls until the server lists the share order with no wait dialog up, instead of waiting
        // on a dialog text.
        assertTrue(until(() -> !myOrders("share").isEmpty() && idle()));

        assertEquals(50, myOrders("view").get(0).total);
        assertEquals(10, myOrders("share").get(0).total);
        // Row 0 of views takes 50 and row 0 of shares 80: 500 − 50 − 80 = 370.
        assertEquals(500 - 50 - 80, account(me).coins);
    }

    @Test
    public void freeLikeRowIsGrantedAfterTheNativeAdIsClickedAndStayedOn() {
        String video = video(me, 9);
        // Only 40 coins, and row 4 is the free like row that is paid for with an ad instead.
        Activity screen = tile(home(me, 40), LIKES);
        tapRow(screen, R.id.V7, 4);
        Activity confirm = next(screen);
        confirm(confirm, video);
        // After confirming, the app opens an ad screen instead of placing the order.
        Activity ad = next(confirm);
        until(() -> ad.findViewById(R.id.F0) != null);
        ad.findViewById(R.id.F0).performClick();
        // Eleven seconds on the ad after clicking F0, then coming back, finishes the ad screen.
        moveClock(11_000);
        awayAndBack(ad);
        assertTrue(ad.isFinishing());
        // Back on the confirm screen the free order goes through: 5 likes, balance still 40.
        awayAndBack(confirm);

        assertNotNull(dialog("Your like requested process successfully"));
        assertEquals(5, myOrders("like").get(0).total);
        assertEquals(40, account(me).coins);
    }

    @Test
    public void buyingCoinsStaysUnpaidOnTheBillingStandIn() {
        Activity shop = tile(home(me, 70), PURCHASE);
        tapRow(shop, R.id.Y7, 0);
        until(TikTokFlows::idle);

        assertEquals("70", text(shop, R.id.Ea));
        assertEquals(70, account(me).coins);
        assertTrue(!AppPreferences.getAdsFree());
    }

    @Test
    public void orderHistoryShowsTotalsAndWhoDidIt() {
        TikTokWeb.User doer = user();
        // This user orders 10 followers, then the doer follows through the server's doFollow
        // route, with no app involved.
        ordered(me, "tiktok/requestFollower", "request_follower", "10", "follower_coin", "200");
        did(doer, "tiktok/doFollow", "request_user", me.id);
        String video = video(me, 5);
        // A 50-view order for this user's video, then one view of it by the same doer.
        ordered(me, "tiktok/requestView", "video_link", video, "request_view", "50", "view_coin", "50", "video_thumb", "");
        did(doer, "tiktok/doView", "video_link", video, "request_user", me.id, "is_remove", "false");
        Activity home = home(me, 0);

        // The drawer, then its follower-history item.
        Activity follows = tap(tap(home, R.id.a4), R.id.tiks_drawer_follow_orders);
        assertTrue(until(() -> "Completed Request(1)".equals(text(follows, R.id.Fa))));
        assertEquals("Total Request(10)", text(follows, R.id.Ab));
        // Row 0 of the history opens the doer's profile on tiktok.com.
        tapRow(follows, R.id.T7, 0);
        assertEquals("https://www.tiktok.com/@" + doer.handle, opened(follows).getDataString());
        Activity views = tap(tap(home, R.id.a4), R.id.tiks_drawer_view_orders);
        assertTrue(until(() -> "Completed Request(1)".equals(text(views, R.id.completedView))));
        assertEquals("Total Request(50)", text(views, R.id.totalView));
        assertEquals(1, ((RecyclerView) views.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void supportTicketIsSentAndListed() {
        Activity home = home(me, 0);
        // The contact item opens a screen that in turn starts the reply screen, hence the extra
        // next().
        Activity reply = next(tap(tap(home, R.id.a4), R.id.tiks_drawer_contact));
        assertTrue(reply instanceof Tiks_Contact_Reply_Screen);
        EditText message = reply.findViewById(R.id.H2);
        // A message under 30 characters is refused with the field's error.
        message.setText("Too short");
        reply.findViewById(R.id.yb).performClick();
        assertEquals("Please type minimum 30 character!", message.getError().toString());
        // The longer message is sent, and the ticket list that opens holds one entry.
        message.setText("My follower order has not started after two days");
        Activity list = tap(reply, R.id.yb);

        assertTrue(until(() -> ((RecyclerView) list.findViewById(R.id.R7)).getAdapter() != null));
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.R7)).getAdapter().getItemCount());
    }

    @Test
    public void shareScreenSendsTheStoreLink() {
        Activity share = tap(tap(home(me, 0), R.id.a4), R.id.tiks_drawer_share);
        // tb sends an ACTION_SEND intent whose text ends with this app's store link.
        share.findViewById(R.id.tb).performClick();
        Intent sent = opened(share);

        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.ixtelio.tikanalyz"));
    }
}
