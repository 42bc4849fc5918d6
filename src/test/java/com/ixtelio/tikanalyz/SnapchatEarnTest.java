package com.ixtelio.tikanalyz;

import static com.ixtelio.tikanalyz.SnapchatFlows.account;
import static com.ixtelio.tikanalyz.SnapchatFlows.dialog;
import static com.ixtelio.tikanalyz.SnapchatFlows.next;
import static com.ixtelio.tikanalyz.SnapchatFlows.orderBy;
import static com.ixtelio.tikanalyz.SnapchatFlows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import app.ads.RewardAds;
import app.network.AppUtils;
import app.network.PrefsStore;
import standin.Backend;

/** The earn jobs: following, viewing and screenshotting stories, the rewarded video, scratch cards, rating. */
@RunWith(StandInRunner.class)
@Config(qualifiers = SnapchatFlows.SCREEN)
public class SnapchatEarnTest {

    /** Opens the card's link as the user's "visit" does, comes back, and returns the result dialog. */
    private static Dialog visitAndReturn(Activity screen, String link, String result) {
        screen.findViewById(R.id.l5).performClick();
        // Taking the started intent removes it from the activity's queue, so a later next or
        // getNextStartedActivity call sees only intents started afterwards.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(link, opened.getDataString());
        SnapchatFlows.awayAndBack(screen);
        return dialog(result);
    }

    @Test
    public void followingAUserPaysAndShowsTheNextCard() {
        Backend.Order first = orderBy("follower", "Male", true);
        Backend.Order second = orderBy("follower", "Female", false);
        orderBy("follower", "Male", false);
        String user = SnapchatFlows.fresh();
        Activity earn = SnapchatFlows.earnScreen(user);
        earn.findViewById(R.id.T3).performClick();
        Activity follow = next(earn);
        // The test waits until the first card shows the first order's owner id before visiting it.
        assertTrue(Screens.runUntil(() -> text(follow, R.id.Db).equals(first.ownerId)));

        // A follow opens the owner's add link; the balance goes from 100 to 104, and the order
        // records one completion, by this user.
        Dialog done = visitAndReturn(follow, "https://www.snapchat.com/add/" + first.ownerId,
                "Congratulations your coin add successfully.");
        assertEquals(104, account(user).coins);
        assertEquals("104", text(follow, R.id.Ea));
        assertEquals(1, first.completed);
        assertTrue(first.doneBy.contains(user));

        // Closing the result dialog brings up the order made second.
        done.findViewById(R.id.Ja).performClick();
        assertEquals(second.ownerId, text(follow, R.id.Db));
    }

    @Test
    public void aUserFollowedUnderAGenderFilterIsGoneFromTheWholeList() {
        Backend.Order male = orderBy("follower", "Male", true);
        Backend.Order female = orderBy("follower", "Female", false);
        String user = SnapchatFlows.fresh();
        Activity earn = SnapchatFlows.earnScreen(user);
        earn.findViewById(R.id.T3).performClick();
        Activity follow = next(earn);
        assertTrue(Screens.runUntil(() -> text(follow, R.id.Db).equals(male.ownerId)));

        // The test name has these two presses set and then change a gender filter; either way the
        // Male owner already followed must not come back, so the Female order is shown and the
        // Male order stays at one completion.
        follow.findViewById(R.id.bb).performClick();
        visitAndReturn(follow, "https://www.snapchat.com/add/" + male.ownerId,
                "Congratulations your coin add successfully.").findViewById(R.id.Ja).performClick();
        follow.findViewById(R.id.ya).performClick();
        assertEquals(female.ownerId, text(follow, R.id.Db));
        assertEquals(1, male.completed);
    }

    @Test
    public void viewingAStoryPaysAndShowsTheNextCard() {
        Backend.Order first = orderBy("view", "Female", true);
        Backend.Order second = orderBy("view", "Female", false);
        orderBy("view", "Female", false);
        String user = SnapchatFlows.fresh();
        Activity earn = SnapchatFlows.earnScreen(user);
        earn.findViewById(R.id.X3).performClick();
        Activity view = next(earn);
        assertTrue(Screens.runUntil(() -> text(view, R.id.Db).equals(first.ownerId)));

        // A view opens the link stored under video_link in the order's target; 100 + 2 = 102.
        Dialog done = visitAndReturn(view, first.target.get("video_link"),
                "Congratulations your coin add successfully.");
        assertEquals(102, account(user).coins);
        assertEquals(1, first.completed);

        done.findViewById(R.id.Ja).performClick();
        assertEquals(second.ownerId, text(view, R.id.Db));
    }

    @Test
    public void screenshotOfAStoryPaysOnlyWhenANewScreenshotFileAppears() throws IOException {
        Backend.Order first = orderBy("screenshot", "Male", true);
        Backend.Order second = orderBy("screenshot", "Male", false);
        orderBy("screenshot", "Male", false);
        String user = SnapchatFlows.fresh();
        Activity earn = SnapchatFlows.earnScreen(user);
        earn.findViewById(R.id.s4).performClick();
        Activity shot = next(earn);
        assertTrue(Screens.runUntil(() -> text(shot, R.id.Db).equals(first.ownerId)));
        // The test writes its screenshot into this folder, so the folder is made before the first
        // visit.
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/Screenshots");
        assertTrue(folder.isDirectory() || folder.mkdirs());

        // Back without a screenshot: nothing is claimed.
        shot.findViewById(R.id.l5).performClick();
        // This visit's intent is drained so that it cannot be mistaken for the second visit's.
        shadowOf(shot).getNextStartedActivity();
        SnapchatFlows.awayAndBack(shot);
        // Coming back with no new file gives a toast and leaves the balance at 100.
        assertTrue(Screens.runUntil(() -> "Task not completed".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(100, account(user).coins);

        // The phone saves a screenshot while the story is open.
        shot.findViewById(R.id.l5).performClick();
        shadowOf(shot).getNextStartedActivity();
        // The file is made after the visit starts and before the return; createNewFile returns
        // false if a file by that name already exists, which fails the assertion.
        assertTrue(new File(folder, "Screenshot_" + user + ".png").createNewFile());
        SnapchatFlows.awayAndBack(shot);
        Dialog done = dialog("Congratulations your coin add successfully.");
        // 100 + 3 = 103 for the screenshot.
        assertEquals(103, account(user).coins);
        assertEquals(1, first.completed);

        done.findViewById(R.id.Ja).performClick();
        assertEquals(second.ownerId, text(shot, R.id.Db));
    }

    @Test
    public void rewardedVideoPaysOnceThenWaits() {
        String user = SnapchatFlows.fresh();
        Activity earn = SnapchatFlows.earnScreen(user);
        earn.findViewById(R.id.x4).performClick();
        Activity video = next(earn);
        assertTrue(Screens.runUntil(() -> text(video, R.id.Gb).equals("Watch Video")));

        // Once the label reads Watch Video, a press pays 10 coins, 100 to 110, and the backend
        // adds a next_video_at key to the account.
        video.findViewById(R.id.S5).performClick();
        assertTrue(Screens.runUntil(() -> "Your coins add successfully".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(110, account(user).coins);
        assertEquals("110", text(video, R.id.Ea));
        assertTrue(account(user).extra.containsKey("next_video_at"));
        // The label then shows a time beginning with 09:, and a second press during that wait
        // gives the not-ready toast with the balance still at 110.
        assertTrue(Screens.runUntil(() -> text(video, R.id.Gb).startsWith("09:")));

        video.findViewById(R.id.S5).performClick();
        assertEquals("Video wasn't ready yet.", ShadowToast.getTextOfLatestToast());
        assertEquals(110, account(user).coins);
    }

    @Test
    public void rewardedVideoClosedBeforeTheRewardPaysNothing() {
        String user = SnapchatFlows.fresh();
        Activity earn = SnapchatFlows.earnScreen(user);
        earn.findViewById(R.id.x4).performClick();
        Activity video = next(earn);
        assertTrue(Screens.runUntil(() -> text(video, R.id.Gb).equals("Watch Video")));

        video.findViewById(R.id.S5).performClick();
        // The ad network reports the ad as played but skipped: no reward was granted.
        RewardAds.RewardCallback screen = RewardAds.callback;
        RewardAds.callback = played -> { };
        Screens.runUntil(() -> RewardAds.rewardedAd == null);
        RewardAds.rewardGranted = false;
        screen.onResult(true);
        assertEquals("Please watch proper video!", ShadowToast.getTextOfLatestToast());
        assertEquals(100, account(user).coins);
        assertEquals("100", text(video, R.id.Ea));
    }

    @Test
    public void ratingTheAppPaysOnceOnly() {
        String user = SnapchatFlows.fresh();
        Activity earn = SnapchatFlows.earnScreen(user);
        earn.findViewById(R.id.o4).performClick();
        // Rating opens the Play Store page of the app's own package and pays 50 coins, 100 to 150,
        // then hides the rate entry.
        Intent store = shadowOf(earn).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.ixtelio.tikanalyz", store.getDataString());
        assertTrue(Screens.runUntil(() -> text(earn, R.id.Ea).equals("150")));
        assertEquals(150, account(user).coins);
        assertEquals(View.GONE, earn.findViewById(R.id.o4).getVisibility());

        // The follow screen's own "Rate Us" prompt (4th Next press) claims again: nothing more.
        earn.findViewById(R.id.T3).performClick();
        Activity follow = next(earn);
        assertTrue(Screens.runUntil(() -> AppUtils.progressDialog == null || !AppUtils.progressDialog.isShowing()));
        for (int press = 0; press < 4; press++) {
            follow.findViewById(R.id.vb).performClick();
        }
        // The rate dialog is found by the message PrefsStore.getRateStatus returns; after
        // confirming, the test waits for isRateUs to turn false, then checks that the balance is
        // still 150.
        dialog(PrefsStore.getRateStatus()).findViewById(R.id.Ib).performClick();
        Screens.runUntil(() -> !PrefsStore.isRateUs());
        assertEquals(150, account(user).coins);
        assertEquals("150", text(follow, R.id.Ea));
    }

    /** The scratch list from the Earn screen; the card at this position scratched. */
    private static Activity scratchCard(String user, int position) {
        Activity earn = SnapchatFlows.earnScreen(user);
        earn.findViewById(R.id.r4).performClick();
        Activity list = next(earn);
        RecyclerView cards = list.findViewById(R.id.a8);
        // The list must hold 4 cards before a row is tapped; the paid-card test later counts 3.
        assertTrue(Screens.runUntil(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 4));
        SnapchatFlows.tapRow(cards, position);
        // The scratch dialog is taken as the latest dialog once one has shown, and
        // SnapchatFlows.scratch works the view found inside it.
        Screens.runUntil(() -> ShadowDialog.getLatestDialog() != null);
        SnapchatFlows.scratch(ShadowDialog.getLatestDialog().findViewById(R.id.F4));
        return list;
    }

    @Test
    public void scratchCardPaysOnceAfterItsAdIsClickedAndItsWaitPasses() {
        String user = SnapchatFlows.fresh();
        Activity list = scratchCard(user, 0);
        Activity ad = next(list);
        assertEquals("Click the ad and stay on it to win 5 coins.", text(ad, R.id.p7));
        assertTrue(Screens.runUntil(() -> ad.findViewById(R.id.F0) != null));
        ad.findViewById(R.id.F0).performClick();
        assertTrue(Screens.runUntil(() -> account(user).extra.containsKey("clicks")));
        // Eleven seconds of looper time pass after the click is recorded, more than the 10 that
        // the account test expects from PrefsStore.getAdsClickTime, before the user comes back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        SnapchatFlows.awayAndBack(ad);

        Dialog done = dialog("Your task is completed.Coin add successfully.");
        // 100 + 5 = 105 for the card.
        assertEquals(105, account(user).coins);
        done.findViewById(R.id.Ja).performClick();
        assertTrue(ad.isFinishing());
        SnapchatFlows.awayAndBack(list);
        RecyclerView cards = list.findViewById(R.id.a8);
        // After the list comes back to the front it goes from 4 cards to 3, so the paid card is no
        // longer offered.
        assertTrue(Screens.runUntil(() -> cards.getAdapter().getItemCount() == 3));
        assertEquals("105", text(list, R.id.Ea));
    }

    @Test
    public void scratchCardPaysOnlyForAClickedAdAfterItsWaitOrAnInstall() {
        String user = SnapchatFlows.fresh();
        // An interstitial card: the ad is shown and closed, never clicked.
        Activity list = scratchCard(user, 2);
        // Closing this dialog without clicking an ad gives the not-completed toast, and the
        // balance stays at 100.
        dialog("Click the ad and stay on it to win 15 coins.").findViewById(R.id.Ja).performClick();
        assertTrue(Screens.runUntil(() -> "Your task is not completed, try again".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(100, account(user).coins);

        // A native card: the ad is clicked, but the user is back after 3 of its 10 seconds.
        Activity ad = clickNativeCardAd(list, user, 1);
        SnapchatFlows.awayAndBack(ad);
        assertEquals("Sorry! Task is not completed.", ShadowToast.getTextOfLatestToast());
        // Coming back early also finishes the ad screen, and no coins are paid.
        assertTrue(ad.isFinishing());
        assertEquals(100, account(user).coins);

        // Again, and this time the ad's app gets installed before the user is back.
        Activity again = clickNativeCardAd(list, user, 2);
        // The package is installed through the shadow package manager while the user is away; with
        // it, the same short stay pays 5 coins, 100 to 105.
        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.advertised";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        shadowOf(again.getPackageManager()).installPackage(app);
        SnapchatFlows.awayAndBack(again);
        dialog("Your task is completed.Coin add successfully.");
        assertEquals(105, account(user).coins);
    }

    /** Scratches the native card again, clicks its ad and lets 3 seconds pass. */
    private static Activity clickNativeCardAd(Activity list, String user, int clicks) {
        SnapchatFlows.awayAndBack(list);
        SnapchatFlows.tapRow(list.findViewById(R.id.a8), 0);
        // A dialog from an earlier scratch is already the latest, so the wait is for the scratch
        // view inside the latest dialog, not just for a non-null dialog.
        Screens.runUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.F4) != null);
        SnapchatFlows.scratch(ShadowDialog.getLatestDialog().findViewById(R.id.F4));
        Activity ad = next(list);
        assertTrue(Screens.runUntil(() -> ad.findViewById(R.id.F0) != null));
        ad.findViewById(R.id.F0).performClick();
        // The click is recorded once the installed apps are counted.
        assertTrue(Screens.runUntil(() -> account(user).extra.containsKey("clicks")
                && ((List<?>) account(user).extra.get("clicks")).size() == clicks));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return ad;
    }
}
