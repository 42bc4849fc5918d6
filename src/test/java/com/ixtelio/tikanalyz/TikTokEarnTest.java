package com.ixtelio.tikanalyz;

import static com.ixtelio.tikanalyz.TikTokFlows.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Earn_Screen.Tiks_Do_Follower_Screen;
import com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Earn_Screen.Tiks_Scratch_ads_Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.config2.AppPreferences;
import standin.Backend;
import standin.TikTokWeb;

/** Earning coins on TikTok: doing other users' follow, like, view and share orders, rewarded video, scratch cards, rating. */
@RunWith(StandInRunner.class)
@Config(qualifiers = "h1200dp")
public class TikTokEarnTest {

    /**
     * JUnit builds a new instance for each test, so each test works as a fresh TikTok user.
     */
    private final TikTokWeb.User me = user();

    /** Home, then the earn tile, then this tile of the earn screen. */
    private Activity earn(int tileId) {
        // Home is built with 0 coins, so every coin counted later was earned within the test.
        return tap(tile(home(me, 0), EARN), tileId);
    }

    private Backend.Order orderOf(TikTokWeb.User owner, String type) {
        // get(0) relies on ordered() having just placed this owner's one order of the type.
        return backend.ordersOf("tiktok", type, owner.id).get(0);
    }

    @Test
    public void followingAnOrderersProfilePaysTheFollowCoins() {
        TikTokWeb.User owner = user();
        // The owner asks for 10 followers for 200 coins; after following, the doer here is paid
        // 10.
        ordered(owner, "tiktok/requestFollower", "request_follower", "10", "follower_coin", "200");
        Activity follow = earn(R.id.T3);
        assertTrue(follow instanceof Tiks_Do_Follower_Screen);
        // Waits until the screen shows the owner's handle in Db, so the order has arrived before
        // l5 is tapped.
        assertTrue(until(() -> owner.handle.equals(text(follow, R.id.Db))));

        follow.findViewById(R.id.l5).performClick();
        // Tapping l5 opens the owner's profile as an intent, which opened() reads without starting
        // any screen.
        assertEquals("https://www.tiktok.com/@" + owner.handle, opened(follow).getDataString());
        tt.follow(me.id, owner.id);
        awayAndBack(follow);

        assertNotNull(dialog("Your coins added successfully"));
        assertEquals("10", text(follow, R.id.Ea));
        assertEquals(10, account(me).coins);
        assertEquals(1, orderOf(owner, "follower").completed);
    }

    @Test
    public void comingBackWithoutFollowingPaysNothing() {
        TikTokWeb.User owner = user();
        ordered(owner, "tiktok/requestFollower", "request_follower", "10", "follower_coin", "200");
        Activity follow = earn(R.id.T3);
        // The result of until is not asserted here; the test only needs the task loaded before the
        // tap.
        until(() -> owner.handle.equals(text(follow, R.id.Db)));
        follow.findViewById(R.id.l5).performClick();
        opened(follow);
        awayAndBack(follow);

        assertTrue(toast("Sorry! Task is not completed."));
        assertEquals(0, account(me).coins);
        assertEquals(0, orderOf(owner, "follower").completed);
    }

    @Test
    public void likingAnOrderedVideoPaysTheLikeCoins() {
        TikTokWeb.User owner = user();
        String video = video(owner, 8);
        // 10 likes for 100 coins; one completed like pays the doer 5 here.
        ordered(owner, "tiktok/requestLike", "video_link", video, "request_like", "10", "like_coin", "100", "video_thumb", "");
        Activity like = earn(R.id.U3);
        // Waits until v5 shows and no wait dialog is up before the task's action is tapped.
        until(() -> like.findViewById(R.id.v5).getVisibility() == View.VISIBLE && idle());

        like.findViewById(R.id.l5).performClick();
        assertEquals(video, opened(like).getDataString());
        tt.like(me.id, videoId(video));
        awayAndBack(like);

        assertNotNull(dialog("Your coins added successfully"));
        assertEquals(5, account(me).coins);
        assertEquals(1, orderOf(owner, "like").completed);
    }

    @Test
    public void watchingAnOrderedVideoForItsDurationPaysTheViewCoins() {
        TikTokWeb.User owner = user();
        // A 6-second video watched for 6 seconds of moved clock pays; the next test shows that 5
        // seconds on a 30-second video does not.
        String video = video(owner, 6);
        // 50 views for 50 coins; one view pays 2 here, on screen and on the server.
        ordered(owner, "tiktok/requestView", "video_link", video, "request_view", "50", "view_coin", "50", "video_thumb", "");
        Activity view = earn(R.id.X3);
        until(() -> view.findViewById(R.id.v5).getVisibility() == View.VISIBLE && idle());

        view.findViewById(R.id.l5).performClick();
        assertEquals(video, opened(view).getDataString());
        // moveClock idles the main looper for 6,000 ms, so the Android clock moves on while the
        // user is away.
        moveClock(6_000);
        awayAndBack(view);

        assertNotNull(dialog("Your coins added successfully"));
        assertEquals("2", text(view, R.id.Ea));
        assertEquals(2, account(me).coins);
        assertEquals(1, orderOf(owner, "view").completed);
    }

    @Test
    public void viewTaskRulesEarlyReturnPaysNothingAndARemovedVideoEndsItsOrder() {
        TikTokWeb.User owner = user();
        // A 30-second video, so 5 seconds away falls short of its length.
        String video = video(owner, 30);
        ordered(owner, "tiktok/requestView", "video_link", video, "request_view", "50", "view_coin", "50", "video_thumb", "");
        Activity view = earn(R.id.X3);
        until(() -> view.findViewById(R.id.v5).getVisibility() == View.VISIBLE && idle());
        view.findViewById(R.id.l5).performClick();
        opened(view);
        moveClock(5_000);
        awayAndBack(view);
        assertTrue(toast("Sorry! Task is not completed."));
        assertEquals(0, account(me).coins);

        // A second order for another user's video; ordered() withdraws the first one.
        TikTokWeb.User other = user();
        String gone = video(other, 10);
        ordered(other, "tiktok/requestView", "video_link", gone, "request_view", "50", "view_coin", "50", "video_thumb", "");
        tt.removeVideo(videoId(gone));
        // Tapping vb and returning moves the screen on to the second order before its action is
        // tapped.
        view.findViewById(R.id.vb).performClick();
        awayAndBack(view);
        until(() -> view.findViewById(R.id.v5).getVisibility() == View.VISIBLE && idle());
        view.findViewById(R.id.l5).performClick();
        assertTrue(toast("This video is removed"));
        // The removed video's order is marked deleted on the server, and still nothing is paid.
        assertTrue(orderOf(other, "view").deleted);
        assertEquals(0, account(me).coins);
    }

    @Test
    public void sharingAnOrderedVideoPaysTheShareCoins() {
        TikTokWeb.User owner = user();
        String video = video(owner, 8);
        // 10 shares for 80 coins; one share pays the doer 4.
        ordered(owner, "tiktok/requestShare", "video_link", video, "request_share", "10", "share_coin", "80", "video_thumb", "");
        Activity share = earn(R.id.W3);
        until(() -> share.findViewById(R.id.v5).getVisibility() == View.VISIBLE && idle());

        share.findViewById(R.id.l5).performClick();
        assertEquals(video, opened(share).getDataString());
        tt.share(videoId(video));
        awayAndBack(share);

        assertNotNull(dialog("Your coins added successfully"));
        assertEquals(4, account(me).coins);
        assertEquals(1, orderOf(owner, "share").completed);
    }

    @Test
    public void aLikeViewOrShareTaskTappedBeforeItsListHasLoadedOpensNothing() {
        // The like, view and share tiles are opened in turn from the same earn screen.
        Activity earn = tile(home(me, 0), EARN);
        for (int tileId : new int[] {R.id.U3, R.id.X3, R.id.W3}) {
            Activity task;
            // The server answers no request while the test holds it: the task list has not come.
            synchronized (backend) {
                task = tap(earn, tileId);
                task.findViewById(R.id.l5).performClick();
            }
            // No activity may start: a tap on l5 before the task list has come opens nothing.
            assertNull(shadowOf(task).getNextStartedActivity());
        }
    }

    @Test
    public void rewardedVideoPaysOnceThenMakesTheUserWait() {
        // The x4 tile leads to the rewarded-video screen in this test.
        Activity watch = earn(R.id.x4);
        // Waits for Gb to read "Watch Video" with no wait dialog, so the first tap hits a ready
        // screen.
        until(() -> "Watch Video".equals(text(watch, R.id.Gb)) && idle());

        watch.findViewById(R.id.S5).performClick();
        assertTrue(toast("Your coins add successfully"));
        assertEquals(10, account(me).coins);
        assertEquals("10", text(watch, R.id.Ea));
        // A second tap right after is refused with the not-ready toast, and the balance stays 10.
        watch.findViewById(R.id.S5).performClick();
        assertTrue(toast("Video wasn't ready yet."));
        assertEquals(10, account(me).coins);
    }

    /** Scratches the card in the showing scratch dialog with a finger across it. */
    private static void scratch() {
        // The card's width is 0 until layout, hence the wait before the swipe.
        View card = ShadowDialog.getLatestDialog().findViewById(R.id.F4);
        until(() -> card.getWidth() > 0);
        long now = SystemClock.uptimeMillis();
        // All events share one timestamp; moves run along the card's middle row in 20-pixel steps
        // and the UP lands on the right edge, e.g. a 250-pixel card gets moves at 0, 20, …, 240
        // and the UP at 250.
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int x = 0; x <= card.getWidth(); x += 20) {
            card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, card.getHeight() / 2f, 0));
        }
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, card.getWidth(), card.getHeight() / 2f, 0));
    }

    @Test
    public void scratchCardWithNativeAdPaysOnceTheAdIsClickedAndStayedOn() {
        Activity list = earn(R.id.r4);
        // Row 0 is the card this test expects to carry a native ad.
        tapRow(list, R.id.a8, 0);
        scratch();
        Activity ad = next(list);
        assertTrue(ad instanceof Tiks_Scratch_ads_Screen);
        // The ad view F0 appears only once the ad screen has filled in, hence the wait.
        until(() -> ad.findViewById(R.id.F0) != null);
        ad.findViewById(R.id.F0).performClick();
        // Eleven seconds pass between the click and coming back, and only then are the 20 coins
        // expected.
        moveClock(11_000);
        awayAndBack(ad);

        assertNotNull(dialog("Your task is completed.Coin add successfully."));
        assertEquals(20, account(me).coins);
        // claimed once: the card is gone from the list the server hands out
        awayAndBack(list);
        // The wait lets the list reload after the return before its rows are counted.
        until(TikTokFlows::idle);
        // Two rows remain once the claimed card is dropped from the list.
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) list.findViewById(R.id.a8)).getAdapter().getItemCount());
    }

    @Test
    public void interstitialScratchCardClosedWithoutAClickPaysNothing() {
        Activity list = earn(R.id.r4);
        // Row 2 is the interstitial card in this test.
        tapRow(list, R.id.a8, 2);
        scratch();
        Dialog task = dialog("Open the ad and install the app to get the card's coins");
        // Ja closes the task dialog without opening the ad, which gives the retry toast and no
        // coins.
        task.findViewById(R.id.Ja).performClick();

        assertTrue(toast("Your task is not completed, try again"));
        assertEquals(0, account(me).coins);
    }

    @Test
    public void ratingTheAppPaysOnceAndKeepsThePurchaseTile() {
        Activity earn = tile(home(me, 0), EARN);
        // V3 opens the store entry as an ACTION_VIEW intent.
        earn.findViewById(R.id.V3).performClick();
        Intent store = opened(earn);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Eleven seconds later the 50-coin reward must show with no wait dialog up.
        moveClock(11_000);
        assertTrue(until(() -> "50".equals(text(earn, R.id.Ea)) && idle()));

        assertEquals(50, account(me).coins);
        // After paying, V3 hides, l4 stays visible and the rate flag in AppPreferences reads
        // false.
        assertEquals(View.GONE, earn.findViewById(R.id.V3).getVisibility());
        assertEquals(View.VISIBLE, earn.findViewById(R.id.l4).getVisibility());
        assertTrue(!AppPreferences.getBoolenRate());
    }
}
