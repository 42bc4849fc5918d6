/*
 * Drives the Instagram order screens end to end. Each test signs in with a chosen coin balance,
 * opens a home card or a drawer entry, reads list rows, taps an offer and confirms its dialog,
 * then checks the screen's text, the backend's coin count and the recorded order. The statically
 * imported helpers from InstagramFlows and InstagramOrderFlows do the signing in, row reading and
 * dialog waiting. The backend they share holds the real coins and orders, so screen values are
 * always checked against it. One test swaps the shared insta_selection config and puts it back in
 * a finally block, because the backend outlives a single test.
 */
package com.ixtelio.tikanalyz;

import static com.ixtelio.tikanalyz.InstagramFlows.*;
import static com.ixtelio.tikanalyz.InstagramOrderFlows.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtelio.tikanalyz.Instas.Activity.RequestScreens.Get_Follower_Request;
import com.ixtelio.tikanalyz.Instas.Activity.RequestScreens.PostRequest.Post_Request_Screen;
import com.ixtelio.tikanalyz.Instas.Activity.RequestScreens.PostRequest.Post_Screen;
import com.ixtelio.tikanalyz.Instas.Activity.RequestScreens.ReelsRequest.Reels_Like_View_Request;
import com.ixtelio.tikanalyz.Instas.Activity.RequestScreens.ReelsRequest.Reels_List_Screen;
import com.ixtelio.tikanalyz.Instas.Activity.EarnActivity.Scratch_ads_Screen;
import com.ixtelio.tikanalyz.Instas.Activity.OrderActivity.Like_Follow_Order_List;
import com.ixtelio.tikanalyz.Instas.Activity.OrderActivity.Reel_Like_Views_Order_List;
import com.ixtelio.tikanalyz.Instas.Activity.Purchase_Screen;
import com.ixtelio.tikanalyz.Instas.Activity.Share_app_screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.config2.AppPreferences;

import standin.Backend;
import standin.InstagramWeb;

/** Instagram: ordering followers, post likes, reel likes and views, and the order history. */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w411dp-h1400dp")
public class InstagramOrderTest {

    /**
     * Ten followers cost the first row's 100 coins, so a balance of 500 becomes 400 both on screen
     * and on the backend, with exactly one follower order of total 10; closing the success dialog
     * moves on to Share_app_screen.
     */
    @Test
    public void followersOrderedFromTheHomeCardAreChargedAndRecorded() {
        InstagramWeb.Account me = signedIn(500);
        Activity screen = card(home(), "img_follower");
        assertTrue(screen instanceof Get_Follower_Request);
        RecyclerView list = screen.findViewById(R.id.U7);
        assertEquals(Arrays.asList("+10 Followers", "+25 Followers", "+50 Followers", "+100 Followers", "+3 Followers"),
                rows(list, R.id.ab));
        // Prices line up with the rows above: 100 for +10, 230 for +25, 440 for +50, 850 for +100,
        // and the +3 row shows Free instead of a price.
        assertEquals(Arrays.asList("100", "230", "440", "850", "Free"), rows(list, R.id.Ea));
        // The timed offer's banner, from insta/user-offer.
        assertTrue(Screens.runUntil(() -> shown(screen, R.id.f3) && "$4.99".equals(text(screen, R.id.kb))));
        // The leading space is part of the text the screen sets, so the expected string must keep
        // it.
        assertEquals(" +3000", text(screen, R.id.ib));

        // Row 0 is the +10 offer at 100 coins: 500 - 100 = 400 after confirming.
        tapRow(list, 0);
        dialog("Are you sure want to get 10 followers?").findViewById(R.id.Ib).performClick();
        Dialog done = dialog("Your follower requested process successfully");
        assertEquals("400", text(screen, R.id.Ea));
        // coins() reads the backend account itself, so this proves the charge reached the server
        // and not only the screen.
        assertEquals(400, coins(me));
        List<Backend.Order> orders = orders(me, "follower");
        assertEquals(1, orders.size());
        assertEquals(10, orders.get(0).total);
        done.findViewById(R.id.Ja).performClick();
        assertTrue(Screens.next(screen) instanceof Share_app_screen);
    }

    /**
     * A post added under the signed-in account and liked once shows in the grid with the count
     * "1"; ordering 25 likes on it takes 500 - 390 = 110 coins and records a like order tied to
     * that post.
     */
    @Test
    public void postLikesOrderedFromThePostGridAreChargedForThatPost() {
        InstagramWeb.Account me = signedIn(500);
        String id = freshId();
        InstagramWeb.Media post = ig.addPost(id, "p" + id, me.id, "https://www.instagram.com/img/" + id + ".jpg");
        // The like comes from a second account made by account(), which is why the grid's count
        // reads 1.
        ig.like(account().id, post.id);
        Activity grid = card(home(), "img_post_like");
        assertTrue(grid instanceof Post_Screen);
        RecyclerView posts = grid.findViewById(R.id.X7);
        assertEquals(Arrays.asList("1"), rows(posts, R.id.Ha));

        // Tapping the first grid cell starts the request screen for that post, fetched as the
        // grid's next started activity.
        posts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.I3).performClick();
        Activity request = Screens.next(grid);
        assertTrue(request instanceof Post_Request_Screen);
        RecyclerView list = request.findViewById(R.id.c8);
        // The third row is the day's free "watch a video" row.
        assertEquals(Arrays.asList("+10 Likes", "+25 Likes", null, "+50 Likes", "+100 Likes", "+5 Likes"), rows(list, R.id.ab));
        // Row 1 is the +25 Likes offer.
        tapRow(list, 1);
        dialog("Are you sure to want 25 like in this post?").findViewById(R.id.Ib).performClick();
        dialog("Your like requested process successfully");
        assertEquals("390", text(request, R.id.Ea));
        assertEquals(390, coins(me));
        Backend.Order order = orders(me, "like").get(0);
        assertEquals(25, order.total);
        // The order names the post by its media id, the id the earners like it by.
        assertEquals(post.id, order.target.get("media_id"));
    }

    /**
     * A reel made for the account opens Reels_Like_View_Request on its like offers; switching to
     * views and ordering the first +50 Views row at 30 coins leaves 500 - 30 = 470, and the order
     * names the reel by media id and by its public URL.
     */
    @Test
    public void reelViewsOrderedFromTheReelGridAreChargedForThatReel() {
        InstagramWeb.Account me = signedIn(500);
        InstagramWeb.Media reel = reel(me, 12);
        Activity grid = card(home(), "img_reels_like");
        assertTrue(grid instanceof Reels_List_Screen);
        RecyclerView reels = grid.findViewById(R.id.Z7);
        assertEquals(1, rows(reels, R.id.Ha).size());

        reels.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.I3).performClick();
        Activity request = Screens.next(grid);
        assertTrue(request instanceof Reels_Like_View_Request);
        RecyclerView list = request.findViewById(R.id.c8);
        assertEquals(Arrays.asList("+10 Likes", "+25 Likes", null, "+50 Likes"), rows(list, R.id.ab));
        // After the switch the adapter refills, so the rows are reread inside runUntil until the
        // first row reads +50 Views; the null third row keeps its place.
        request.findViewById(R.id.Sa).performClick();
        assertTrue(Screens.runUntil(() -> "+50 Views".equals(rows(list, R.id.ab).get(0))));
        assertEquals(Arrays.asList("30", "55", null, "130"), rows(list, R.id.Ea));
        tapRow(list, 0);
        dialog("Are you sure to want 50 views in this reels?").findViewById(R.id.Ib).performClick();
        dialog("Your reels views requested process successfully");
        assertEquals("470", text(request, R.id.Ea));
        assertEquals(470, coins(me));
        Backend.Order order = orders(me, "reels_view").get(0);
        assertEquals(50, order.total);
        // The media id is the reel id followed by an underscore and more, so only the prefix is
        // checked.
        assertTrue(order.target.get("media_id").startsWith(reel.id + "_"));
        assertEquals("https://www.instagram.com/reel/" + reel.shortcode + "/", order.target.get("video_thumb"));
    }

    /**
     * With 60 coins the 100-coin +10 row cannot be paid: the app sends the user to
     * Purchase_Screen, and neither the balance nor the follower orders change.
     */
    @Test
    public void tooFewCoinsSendToTheStoreAndChargeNothing() {
        InstagramWeb.Account me = signedIn(60);
        Activity screen = card(home(), "img_follower");
        RecyclerView list = screen.findViewById(R.id.U7);
        // rows() is called only to wait until the list has bound its rows before one is tapped.
        rows(list, R.id.ab);
        tapRow(list, 0);
        dialog("You have not sufficient coins, please collect more coin").findViewById(R.id.Ja).performClick();
        assertTrue(Screens.next(screen) instanceof Purchase_Screen);
        assertEquals(60, coins(me));
        assertTrue(orders(me, "follower").isEmpty());
    }

    /**
     * An extra free entry added to insta_selection must not appear among the reel offers, and
     * coins earned elsewhere while this screen was away must be used on return: 120 - 40 = 80
     * after a 10-like order.
     */
    @Test
    public void reelRequestsListOnlyPaidRowsAndCheckTheBalanceEarnedMeanwhile() {
        List<Map<String, Object>> selection = selection();
        // A copy is extended so that the original list stays untouched for the restore in finally.
        List<Map<String, Object>> withFree = new ArrayList<>(selection);
        // Unlike the paid entries, this one has type 3 and no price, which is what marks it as a
        // free ad task.
        withFree.add(new LinkedHashMap<>(Map.of("_id", "free3", "id", 99, "request", "5", "type", 3, "advertise", "native",
                "show_ads", "admob", "note", "Click the ad", "app_type", "insta")));
        // The config is shared by every screen and test using this backend, hence the try/finally
        // around the rest.
        backend.config.put("insta_selection", withFree);
        try {
            InstagramWeb.Account me = signedIn(20);
            reel(me, 8);
            Activity grid = card(home(), "img_reels_like");
            RecyclerView reels = grid.findViewById(R.id.Z7);
            rows(reels, R.id.Ha);
            reels.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.I3).performClick();
            ActivityController<? extends Activity> controller = nextControlled(grid);
            Activity request = controller.get();
            RecyclerView list = request.findViewById(R.id.c8);
            // The free ad-task row (no price) is not offered here.
            assertEquals(Arrays.asList("40", "90", null, "170"), rows(list, R.id.Ea));

            // Coins earned on another screen meanwhile count when the user comes back.
            backend.account("instagram", me.id).coins = 120;
            // Both the backend account and the local preference are raised to 120, so the screen
            // sees the new balance whichever it reads.
            AppPreferences.setTotalCoin("120");
            // Cycling the controller through pause, stop, restart, start and resume is what
            // leaving for another screen and coming back does; the balance text must then read
            // 120.
            controller.pause().stop().restart().start().resume();
            assertEquals("120", text(request, R.id.Ea));
            // Rows are read again to wait until the list has rebound after the restart, before a
            // row is tapped.
            rows(list, R.id.Ea);
            // Row 0 is +10 reel likes at 40 coins, which 120 now covers.
            tapRow(list, 0);
            dialog("Are you sure to want 10 like in this reels?").findViewById(R.id.Ib).performClick();
            dialog("Your reels like requested process successfully");
            assertEquals(80, coins(me));
            assertEquals(10, orders(me, "reels_like").get(0).total);
        } finally {
            // Puts the original list back even if an assertion above failed.
            backend.config.put("insta_selection", selection);
        }
    }

    /**
     * The config map holds plain Objects, so the list is cast unchecked; it is the same instance
     * the reel test later puts back.
     */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> selection() {
        return (List<Map<String, Object>>) backend.config.get("insta_selection");
    }

    /**
     * With zero coins only free rows can order: closing the followers' ad without a click gives a
     * retry toast and no order, while the post-like ad clicked and kept open past its time orders
     * 5 likes for free.
     */
    @Test
    public void freeRowsOrderOnlyWhenTheAdIsClicked() {
        InstagramWeb.Account me = signedIn(0);
        String id = freshId();
        InstagramWeb.Media post = ig.addPost(id, "p" + id, me.id, "https://www.instagram.com/img/" + id + ".jpg");
        Activity home = home();

        // Followers' free row: an interstitial that is closed without a click gives nothing.
        Activity followers = card(home, "img_follower");
        RecyclerView list = followers.findViewById(R.id.U7);
        // Index 4 is the +3 Followers row, the only one without a price.
        assertEquals("Free", rows(list, R.id.Ea).get(4));
        tapRow(list, 4);
        // Going on from the ad prompt without clicking the ad ends in the retry toast, awaited
        // below since it shows later.
        dialog("Click the ad and keep it open for 10 seconds").findViewById(R.id.Ja).performClick();
        assertTrue(Screens.runUntil(() -> "Your task is not completed, try again".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(orders(me, "follower").isEmpty());

        // Post likes' free row: its native ad clicked and kept open for the ad time orders the likes.
        Activity grid = card(home, "img_post_like");
        RecyclerView posts = grid.findViewById(R.id.X7);
        rows(posts, R.id.Ha);
        posts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.I3).performClick();
        ActivityController<? extends Activity> request = nextControlled(grid);
        RecyclerView likeRows = request.get().findViewById(R.id.c8);
        assertEquals("Free", rows(likeRows, R.id.Ea).get(5));
        // rows() ends scrolled back to the top, so row 5 is scrolled into view again and waited
        // for before it is tapped.
        likeRows.scrollToPosition(5);
        Screens.runUntil(() -> likeRows.findViewHolderForAdapterPosition(5) != null);
        tapRow(likeRows, 5);
        // The free row starts Scratch_ads_Screen on top of the request screen, which is then
        // paused and stopped as a covered activity would be.
        ActivityController<? extends Activity> ad = nextControlled(request.get());
        assertTrue(ad.get() instanceof Scratch_ads_Screen);
        request.pause().stop();
        // The view under F0 appears inside b3 only later, so it is polled for before the click.
        assertTrue(Screens.runUntil(() -> ad.get().findViewById(R.id.b3).findViewById(R.id.F0) != null));
        ad.get().findViewById(R.id.b3).findViewById(R.id.F0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the click the ad screen is left, and the clock moves 11 seconds, past the 10
        // seconds the prompt asks for; on return the ad screen must finish itself.
        ad.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        ad.restart().start().resume();
        assertTrue(ad.get().isFinishing());
        // Bringing the request screen back completes the order: 5 likes on the post, while the
        // balance stays 0 because the row is free.
        request.restart().start().resume();
        dialog("Your like requested process successfully");
        Backend.Order order = orders(me, "like").get(0);
        assertEquals(5, order.total);
        assertEquals(post.id, order.target.get("media_id"));
        assertEquals(0, coins(me));
    }

    /**
     * Three orders are each completed once by another account; the history lists who did them,
     * shows the totals, and switches between sides of each list.
     */
    @Test
    public void orderHistoryShowsTotalsAndWhoDidEachOrder() {
        InstagramWeb.Account me = signedIn(0);
        InstagramWeb.Account liker = account();
        InstagramWeb.Account follower = account();
        // The liker completes both the post-like and the reel-like order, the follower only the
        // follower order.
        done(order("like", me, ig.addPost(freshId(), "p" + freshId(), me.id, "https://www.instagram.com/img/1.jpg")), liker);
        done(order("follower", me, null), follower);
        done(order("reels_like", me, reel(me, 5)), liker);
        Activity drawer = tap(home(), R.id.a4);

        Activity likesAndFollows = tap(drawer, R.id.q5);
        assertTrue(likesAndFollows instanceof Like_Follow_Order_List);
        RecyclerView list = likesAndFollows.findViewById(R.id.c8);
        assertEquals(Arrays.asList(liker.username), rows(list, R.id.Cb));
        assertEquals("Total Request(10)", text(likesAndFollows, R.id.Ab));
        // Completed Request(1) follows from done() raising completed once on the like order.
        assertEquals("Completed Request(1)", text(likesAndFollows, R.id.Fa));
        // The view under Sa switches the list to the follower orders, whose only doer is the
        // follower account.
        likesAndFollows.findViewById(R.id.Sa).performClick();
        assertTrue(Screens.runUntil(() -> Arrays.asList(follower.username).equals(rows(list, R.id.Cb))));

        Activity reelOrders = tap(drawer, R.id.C5);
        assertTrue(reelOrders instanceof Reel_Like_Views_Order_List);
        assertEquals(Arrays.asList(liker.username), rows(reelOrders.findViewById(R.id.c8), R.id.Cb));
        assertEquals("Completed Request(1)", text(reelOrders, R.id.Fa));
        reelOrders.findViewById(R.id.Sa).performClick();
        // On the reel list the switch goes to the views side, which has no orders, so its total
        // reads 0.
        assertTrue(Screens.runUntil(() -> "Total Request(0)".equals(text(reelOrders, R.id.Ab))));
    }

    /**
     * Takes the same backend lock as orders(), gives the doer a backend account with 0 coins so
     * its username can be shown, then counts one completion and records who did it.
     */
    private static void done(Backend.Order order, InstagramWeb.Account doer) {
        synchronized (backend) {
            backend.account("instagram", doer.id, 0).username = doer.username;
            order.completed++;
            order.doneBy.add(doer.id);
        }
    }
}
