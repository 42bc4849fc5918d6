/*
 * Exercises the earn tasks reached from Earn_Screen: following, liking reels and posts, viewing
 * reels, rewarded video, scratch cards and rating the app. Each test signs in a fresh account with
 * 0 coins, and signIn marks all earlier orders as done, so only the orders the test places are
 * offered. Success checks that the R.id.Ea coin text, the backend's coin count, the order's
 * completed count, and ig's followers or likers all agree. The refusal tests break the session
 * cookie or the csrf token and expect the retry toast with nothing credited. Tasks that send the
 * user out of the app use nextControlled, so the test can pause, idle and resume the screen.
 */
package com.ixtelio.tikanalyz;

import static com.ixtelio.tikanalyz.InstagramFlows.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtelio.tikanalyz.Instas.Activity.EarnActivity.Do_Like_Post;
import com.ixtelio.tikanalyz.Instas.Activity.EarnActivity.Do_Like_Reels;
import com.ixtelio.tikanalyz.Instas.Activity.EarnActivity.Do_Views_Reels;
import com.ixtelio.tikanalyz.Instas.Activity.EarnActivity.Earn_Screen;
import com.ixtelio.tikanalyz.Instas.Activity.EarnActivity.Scratch_ads_Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.config2.AppPreferences;
import standin.Backend;
import standin.InstagramWeb;

/** Instagram: earning coins by following, liking, viewing, rewarded videos, scratch cards and rating. */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class InstagramEarnTest {

    /**
     * Text of the dialog shown when a task's coins are credited; dialogSaying waits for it in
     * R.id.cb.
     */
    private static final String ADDED = "Your diamonds add successfully";

    /**
     * Starts the app from the launcher on a new device id, taps the Instagram tile and then the
     * home card at position 0, which must open Earn_Screen.
     */
    private Activity earnScreen() {
        Activity earn = card(openInstagram(), 0);
        assertTrue(earn instanceof Earn_Screen);
        return earn;
    }

    /**
     * Coins as the backend holds them, read independently of the total shown on screen.
     */
    private static long coins(InstagramWeb.Account a) {
        return backend.account("instagram", a.id).coins;
    }

    /**
     * Polls until the newest toast's text equals this one; returns false when the wait gives up.
     */
    private static boolean toasted(String text) {
        return Screens.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void followingAUserFollowsOnInstagramAndEarnsFollowerCoins() {
        InstagramWeb.Account me = account();
        InstagramWeb.Account owner = account();
        signIn(me, 0);
        // The order is placed after signIn, so it is the only follower order offered to me.
        Backend.Order order = order("follower", owner, null);

        Activity follow = tap(earnScreen(), R.id.S3);
        // The task screen loads its order asynchronously, so wait until R.id.Db shows the owner's
        // username.
        assertTrue(Screens.runUntil(() -> owner.username.equals(text(follow, R.id.Db))));
        assertEquals("Follow +10", text(follow, R.id.Oa));
        follow.findViewById(R.id.l5).performClick();

        dialogSaying(ADDED);
        // After the credit, the screen total, backend coins, order count and ig's follower list
        // each reflect exactly one follow worth 10.
        assertEquals("10", text(follow, R.id.Ea));
        assertEquals(10, coins(me));
        assertEquals(1, order.completed);
        assertTrue(ig.followersOf(owner.id).contains(me.id));
    }

    @Test
    public void likingReelsAndPostsLikesOnInstagramAndEarnsTheirCoins() {
        InstagramWeb.Account me = account();
        InstagramWeb.Account owner = account();
        signIn(me, 0);
        InstagramWeb.Media reel = reel(owner, 5);
        Backend.Order reelOrder = order("reels_like", owner, reel);
        Activity earn = earnScreen();

        Activity likeReels = tap(earn, R.id.p4);
        // Reel likes pay 4 and post likes pay 5, so the running total goes from 4 to 9.
        assertEquals("Like +4", text(likeReels, R.id.Za));
        // currentMediaId is read from the activity to make sure the shown task is this reel before
        // liking it.
        assertTrue(Screens.runUntil(() -> reel.id.equals(((Do_Like_Reels) likeReels).currentMediaId)));
        likeReels.findViewById(R.id.l5).performClick();
        dialogSaying(ADDED);
        assertEquals("4", text(likeReels, R.id.Ea));
        assertEquals(1, reelOrder.completed);
        assertTrue(ig.likersOf(reel.id).contains(me.id));

        // The post order is placed only after the reel task is done, so the post screen then
        // offers it.
        InstagramWeb.Media post = ig.addPost(freshId(), "p" + freshId(), owner.id, "https://www.instagram.com/img/p.jpg");
        Backend.Order postOrder = order("like", owner, post);
        // Closes the credit dialog through R.id.Ja before going back to the earn screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.Ja).performClick();
        Activity likePosts = tap(earn, R.id.U3);
        assertEquals("Like +5", text(likePosts, R.id.Za));
        assertTrue(Screens.runUntil(() -> post.id.equals(((Do_Like_Post) likePosts).currentMediaId)));
        likePosts.findViewById(R.id.l5).performClick();
        dialogSaying(ADDED);
        // 4 for the reel plus 5 for the post gives 9, both on screen and on the backend.
        assertEquals("9", text(likePosts, R.id.Ea));
        assertEquals(9, coins(me));
        assertEquals(1, postOrder.completed);
        assertTrue(ig.likersOf(post.id).contains(me.id));
    }

    @Test
    public void followOrLikeThatInstagramRefusesEarnsNothing() {
        InstagramWeb.Account me = account();
        InstagramWeb.Account owner = account();
        signIn(me, 0);
        // The session id in the cookie is marked expired while the csrf token still matches it, so
        // ig refuses both the follow and the like.
        AppPreferences.setCookie("csrftoken=t1; ds_user_id=" + me.id + "; sessionid=" + me.id + "%3Aexpired");
        AppPreferences.setCsrfToken("t1");
        Backend.Order followOrder = order("follower", owner, null);
        InstagramWeb.Media reel = reel(owner, 5);
        Backend.Order likeOrder = order("reels_like", owner, reel);
        Activity earn = earnScreen();

        Activity follow = tap(earn, R.id.S3);
        assertTrue(Screens.runUntil(() -> owner.username.equals(text(follow, R.id.Db))));
        follow.findViewById(R.id.l5).performClick();
        assertTrue(toasted("Please wait some time and than try again"));

        Activity likeReels = tap(earn, R.id.p4);
        assertTrue(Screens.runUntil(() -> reel.id.equals(((Do_Like_Reels) likeReels).currentMediaId)));
        // Reset so that the toast left over from the follow attempt cannot satisfy the next wait.
        ShadowToast.reset();
        likeReels.findViewById(R.id.l5).performClick();
        assertTrue(toasted("Please wait some time and than try again"));

        // Nothing is credited, no order is counted, and ig's follower and liker lists stay empty.
        assertEquals(0, coins(me));
        assertEquals(0, followOrder.completed + likeOrder.completed);
        assertTrue(ig.followersOf(owner.id).isEmpty());
        assertTrue(ig.likersOf(reel.id).isEmpty());
    }

    @Test
    public void followOrLikeThatCannotBeSentWithoutTheSessionTokenEarnsNothing() {
        InstagramWeb.Account me = account();
        InstagramWeb.Account owner = account();
        signIn(me, 0);
        // With no csrf token, the follow and like requests cannot be sent; each must still show
        // the retry toast and earn nothing.
        AppPreferences.setCsrfToken(null);
        Backend.Order followOrder = order("follower", owner, null);
        InstagramWeb.Media reel = reel(owner, 5);
        Backend.Order likeOrder = order("reels_like", owner, reel);
        Activity earn = earnScreen();

        Activity follow = tap(earn, R.id.S3);
        assertTrue(Screens.runUntil(() -> owner.username.equals(text(follow, R.id.Db))));
        follow.findViewById(R.id.l5).performClick();
        assertTrue(toasted("Please wait some time and than try again"));

        Activity likeReels = tap(earn, R.id.p4);
        assertTrue(Screens.runUntil(() -> reel.id.equals(((Do_Like_Reels) likeReels).currentMediaId)));
        ShadowToast.reset();
        likeReels.findViewById(R.id.l5).performClick();
        assertTrue(toasted("Please wait some time and than try again"));

        assertEquals(0, coins(me));
        assertEquals(0, followOrder.completed + likeOrder.completed);
    }

    @Test
    public void viewingAReelForItsLengthInInstagramEarnsViewCoinsAndLeavingEarlyDoesNot() {
        InstagramWeb.Account me = account();
        InstagramWeb.Account owner = account();
        signIn(me, 0);
        // The 4 s reel is ordered first and offered first, and the 3 s reel comes next. The task
        // pays 3 whichever reel is shown.
        InstagramWeb.Media early = reel(owner, 4);
        InstagramWeb.Media watched = reel(owner, 3);
        Backend.Order earlyOrder = order("reels_view", owner, early);
        Backend.Order watchedOrder = order("reels_view", owner, watched);

        Activity earn = earnScreen();
        earn.findViewById(R.id.q4).performClick();
        // nextControlled builds the view screen so the test can pause and resume it, as leaving
        // for the Instagram app would.
        ActivityController<? extends Activity> views = nextControlled(earn);
        Do_Views_Reels screen = (Do_Views_Reels) views.get();
        assertEquals("View +3", text(screen, R.id.Fb));
        String earlyUrl = "https://www.instagram.com/reel/" + early.shortcode + "/";
        // reelUrl is the reel page URL of the order currently offered.
        assertTrue(Screens.runUntil(() -> earlyUrl.equals(screen.reelUrl)));

        // Back from Instagram before the reel's 4 s are over: not done, the next reel comes.
        screen.findViewById(R.id.l5).performClick();
        Intent opened = waitForStart(screen);
        // The reel opens in the Instagram app's package with its reel page as the data URI.
        assertEquals("com.instagram.android", opened.getPackage());
        assertEquals(earlyUrl, opened.getDataString());
        // Pause, idle 2 s and resume mimic 2 s away. That is under the reel's 4 s, so the task is
        // refused and no coins are added.
        views.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        views.resume();
        assertTrue(toasted("Sorry! Task is not completed."));
        assertEquals(0, coins(me));

        // The next reel watched for its 3 s.
        assertEquals("https://www.instagram.com/reel/" + watched.shortcode + "/", screen.reelUrl);
        screen.findViewById(R.id.l5).performClick();
        waitForStart(screen);
        views.pause();
        // 3 s away equals this reel's length, so it counts as watched and 3 coins are credited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        views.resume();
        dialogSaying(ADDED);
        assertEquals("3", text(screen, R.id.Ea));
        assertEquals(3, coins(me));
        // Only the watched reel's order is completed; the early one stays open.
        assertEquals(0, earlyOrder.completed);
        assertEquals(1, watchedOrder.completed);
    }

    /**
     * Polls until the screen has started an activity and returns that intent; it stays null if the
     * wait gives up first.
     */
    private static Intent waitForStart(Activity from) {
        Intent[] started = new Intent[1];
        Screens.runUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void rewardedVideoEarnsVideoCoinsOnceUntilTheCountdownEnds() {
        InstagramWeb.Account me = account();
        signIn(me, 0);
        // R.id.Gb reading Watch Video marks the video as ready to play.
        Activity watch = tap(earnScreen(), R.id.x4);
        assertTrue(Screens.runUntil(() -> "Watch Video".equals(text(watch, R.id.Gb))));

        // R.id.S5 plays the rewarded video. The credit adds 10 coins and records a video entry of
        // type earn on the backend account.
        watch.findViewById(R.id.S5).performClick();
        assertTrue(toasted("Your coins add successfully"));
        assertEquals("10", text(watch, R.id.Ea));
        assertEquals(10, coins(me));
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> videos = (List<Map<String, Object>>) backend.account("instagram", me.id).extra.get("videos");
        assertEquals("earn", videos.get(0).get("video_type"));
        // After a credit the button shows a countdown starting at 04:. A press during the
        // countdown must be refused.
        assertTrue(Screens.runUntil(() -> text(watch, R.id.Gb).startsWith("04:")));

        // The second press is refused with a toast, and coins stay at 10.
        watch.findViewById(R.id.S5).performClick();
        assertTrue(toasted("Video wasn't ready yet."));
        assertEquals(10, coins(me));
    }

    @Test
    public void scratchCardWithClickedAdEarnsItsCoinsOnce() {
        InstagramWeb.Account me = account();
        signIn(me, 0);
        Activity earn = earnScreen();
        earn.findViewById(R.id.r4).performClick();
        ActivityController<? extends Activity> listScreen = nextControlled(earn);
        Activity list = listScreen.get();
        RecyclerView cards = list.findViewById(R.id.a8);
        // Four cards are expected once the adapter is set.
        assertTrue(Screens.runUntil(() -> cards.getAdapter() != null && cards.getChildCount() == 4));

        tapRow(cards, 0);
        // Card 0's dialog shows its reward of 20 in R.id.Da, with a leading space.
        assertEquals(" 20", text(ShadowDialog.getLatestDialog(), R.id.Da));
        // scratch rubs across the view's width and height, so it needs a laid-out size; wait until
        // the width is above 0.
        Screens.runUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.F4).getWidth() > 0);
        scratch(ShadowDialog.getLatestDialog().findViewById(R.id.F4));
        // Scratching the card through opens Scratch_ads_Screen, built here under the test's
        // control.
        ActivityController<? extends Activity> adTask = nextControlled(list);
        Activity ads = adTask.get();
        assertTrue(ads instanceof Scratch_ads_Screen);
        assertTrue(Screens.runUntil(() -> ads.findViewById(R.id.F0) != null));

        // The user opens the ad and stays on it for the ad click time.
        ads.findViewById(R.id.F0).performClick();
        // Waits until the screen records the click on the ad, so the time away below counts as
        // time on the ad.
        Screens.runUntil(() -> ((Scratch_ads_Screen) ads).adClicked);
        // Pause, idle 11 s and resume stand for the user staying on the ad before coming back.
        adTask.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        adTask.resume();
        dialogSaying("Your task is completed.Coin add successfully.");
        assertEquals(20, coins(me));
        @SuppressWarnings("unchecked")
        Set<String> used = (Set<String>) backend.account("instagram", me.id).extra.get("used");
        // The backend records the first card as used today, under "c1@" plus today's date.
        assertTrue(used.contains("c1@" + LocalDate.now()));
        // Pausing and resuming the list screen reloads it, and the used card is gone, leaving 3.
        listScreen.pause().resume();
        assertTrue(Screens.runUntil(() -> cards.getAdapter().getItemCount() == 3));
    }

    @Test
    public void scratchCardWhoseAdIsClosedWithoutAClickEarnsNothing() {
        InstagramWeb.Account me = account();
        signIn(me, 0);
        Activity list = tap(earnScreen(), R.id.r4);
        RecyclerView cards = list.findViewById(R.id.a8);
        assertTrue(Screens.runUntil(() -> cards.getAdapter() != null && cards.getChildCount() == 4));

        // Card 2 this time. After scratching, the Task dialog (R.id.Ya) is closed through R.id.Ja
        // without ever opening the ad.
        tapRow(cards, 2);
        Screens.runUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.F4).getWidth() > 0);
        scratch(ShadowDialog.getLatestDialog().findViewById(R.id.F4));
        assertTrue(Screens.runUntil(() -> "Task".equals(text(ShadowDialog.getLatestDialog(), R.id.Ya))));
        ShadowDialog.getLatestDialog().findViewById(R.id.Ja).performClick();

        assertTrue(toasted("Your task is not completed, try again"));
        assertEquals(0, coins(me));
    }

    @Test
    public void ratingTheAppOpensItsStorePageAndEarnsRateCoins() {
        InstagramWeb.Account me = account();
        signIn(me, 0);
        Activity earn = earnScreen();
        // R.id.n4 opens the app's Play Store page, then hides itself and credits 50 coins without
        // waiting for the user to return.
        earn.findViewById(R.id.n4).performClick();

        Intent store = shadowOf(earn).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.ixtelio.tikanalyz", store.getDataString());
        assertTrue(Screens.runUntil(() -> !shown(earn, R.id.n4)));
        assertEquals("50", text(earn, R.id.Ea));
        assertEquals(50, coins(me));
    }
}
