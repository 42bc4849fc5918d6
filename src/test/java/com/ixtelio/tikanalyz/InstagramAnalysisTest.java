/*
 * Drives the Instagram analysis lists and the reel downloader through their screens. Each test
 * seeds follow relations or reels in ig, signs in, and opens a home card. It then checks both the
 * rows a screen shows and the state ig is left in, so a change only on screen or only on
 * instagram.com is caught. The list helper holds the common sequence: tap a button, check which
 * screen opened, wait for its page, and return its RecyclerView. Downloads are checked on disk in
 * the Pictures subfolder named by R.string.E. Failures are checked by the absence of files and of
 * any started activity.
 */
package com.ixtelio.tikanalyz;

import static com.ixtelio.tikanalyz.InstagramFlows.*;
import static com.ixtelio.tikanalyz.InstagramOrderFlows.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtelio.tikanalyz.Instas.Activity.InstaAnalysis.Analysis_Activity;
import com.ixtelio.tikanalyz.Instas.Activity.InstaAnalysis.DoNotFolloweListActivity;
import com.ixtelio.tikanalyz.Instas.Activity.InstaAnalysis.Favorite_Analysis_List_Activity;
import com.ixtelio.tikanalyz.Instas.Activity.InstaAnalysis.FolloweringListActivity;
import com.ixtelio.tikanalyz.Instas.Activity.InstaAnalysis.FollowersListActivity;
import com.ixtelio.tikanalyz.Instas.Activity.InstaAnalysis.Followers_Back_ListActivity;
import com.ixtelio.tikanalyz.Instas.Activity.InstaAnalysis.MutualListActivity;
import com.ixtelio.tikanalyz.Instas.Activity.ReelsDownloader.Reels_Collection;
import com.ixtelio.tikanalyz.Instas.Activity.ReelsDownloader.Reels_downloader_screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.config2.AppPreferences;
import standin.InstagramWeb;
import standin.OutsideHosts;

/** Instagram: the account analysis lists, and downloading a post or reel by its link. */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w411dp-h1400dp")
public class InstagramAnalysisTest {

    /**
     * Polls until the newest toast's text equals this one. It returns false if Screens.runUntil
     * gives up, so callers wrap it in assertTrue.
     */
    private static boolean toasted(String text) {
        return Screens.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the analysis button's list and lets its WebView load the page: the list's rows. */
    private static RecyclerView list(Activity analysis, int button, Class<?> screen) {
        // tap clicks and waits for the activity that the click starts, so open is the newly
        // launched list screen and not the analysis screen.
        Activity open = tap(analysis, button);
        // Without this guard, a button id that leads to the wrong list would make the row checks
        // compare the wrong data and fail confusingly.
        assertTrue(screen.isInstance(open));
        pageLoads(open);
        // Checked after the first page has loaded; at that point R.id.s5 must be hidden.
        assertTrue("the inline loader shows only while a later page loads", !shown(open, R.id.s5));
        // Callers read this RecyclerView's rows by view id, for example R.id.Cb for usernames and
        // R.id.Na for the row's button text.
        return open.findViewById(R.id.U7);
    }

    @Test
    public void analysisListsWhoFollowsWhomAndFollowsUnfollowsAndKeepsFavourites() {
        // Four accounts give one case per list: mutual and me follow each other, fan only follows
        // me, and idol is only followed by me.
        InstagramWeb.Account me = signedIn(0);
        InstagramWeb.Account mutual = account();
        InstagramWeb.Account fan = account();
        InstagramWeb.Account idol = account();
        ig.follow(me.id, mutual.id);
        ig.follow(mutual.id, me.id);
        ig.follow(fan.id, me.id);
        ig.follow(me.id, idol.id);
        Activity analysis = card(home(), "img_analysis");
        assertTrue(analysis instanceof Analysis_Activity);

        // Followers are expected in the order the follows were made, mutual before fan, and each
        // row's R.id.Na button reads Open.
        RecyclerView followers = list(analysis, R.id.d4, FollowersListActivity.class);
        assertEquals(Arrays.asList(mutual.username, fan.username), rows(followers, R.id.Cb));
        assertEquals(Arrays.asList("Open", "Open"), rows(followers, R.id.Na));
        assertEquals(Arrays.asList(idol.username), rows(list(analysis, R.id.Y3, DoNotFolloweListActivity.class), R.id.Cb));
        RecyclerView mutuals = list(analysis, R.id.i4, MutualListActivity.class);
        assertEquals(Arrays.asList(mutual.username), rows(mutuals, R.id.Cb));
        // A long press on the row's R.id.v5 adds the user to favourites; the favourites screen at
        // the end must then list mutual.
        mutuals.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.v5).performLongClick();
        assertTrue(toasted("User added to Favourite"));

        RecyclerView following = list(analysis, R.id.f4, FolloweringListActivity.class);
        assertEquals(Arrays.asList(mutual.username, idol.username), rows(following, R.id.Cb));
        // Row 1 is idol, since following is ordered mutual then idol. Confirming with R.id.Ib must
        // unfollow on ig and remove the row from the already open list.
        following.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.Na).performClick();
        dialog("Are you sure want to Unfollow '" + idol.username + "' ?").findViewById(R.id.Ib).performClick();
        assertTrue(toasted("User Unfollowed"));
        assertEquals(Arrays.asList(mutual.username), rows(following, R.id.Cb));
        // Checking ig proves that the unfollow reached instagram.com and was not only removed from
        // the list.
        assertEquals(Arrays.asList(mutual.id), ig.followingOf(me.id));

        RecyclerView back = list(analysis, R.id.c4, Followers_Back_ListActivity.class);
        assertEquals(Arrays.asList(fan.username), rows(back, R.id.Cb));
        back.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.Na).performClick();
        dialog("Are you sure want to followback '" + fan.username + "' ?").findViewById(R.id.Ib).performClick();
        assertTrue(toasted("User Followed"));
        assertTrue(ig.followingOf(me.id).contains(fan.id));

        // The favourites screen is read without waiting for a page load. Its R.id.S7 list holds
        // only mutual, added by the long press, with an UnFavorite button.
        Activity favourites = tap(analysis, R.id.b4);
        assertTrue(favourites instanceof Favorite_Analysis_List_Activity);
        RecyclerView saved = favourites.findViewById(R.id.S7);
        assertEquals(Arrays.asList(mutual.username), rows(saved, R.id.Cb));
        assertEquals(Arrays.asList("UnFavorite"), rows(saved, R.id.Na));
    }

    @Test
    public void aListOpenedAgainShowsEachUserOnce() {
        // The same list opened twice from one analysis screen must not duplicate rows; on the
        // second open fan still appears exactly once.
        InstagramWeb.Account me = signedIn(0);
        InstagramWeb.Account fan = account();
        ig.follow(fan.id, me.id);
        Activity analysis = card(home(), "img_analysis");
        list(analysis, R.id.d4, FollowersListActivity.class);
        assertEquals(Arrays.asList(fan.username), rows(list(analysis, R.id.d4, FollowersListActivity.class), R.id.Cb));
    }

    @Test
    public void unfollowsInstagramRefusesKeepTheirRows() {
        // Fifty followed accounts fill the following list and give the batch unfollow below its
        // full count of 50.
        InstagramWeb.Account me = signedIn(0);
        List<String> idols = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            InstagramWeb.Account idol = account();
            ig.follow(me.id, idol.id);
            idols.add(idol.id);
        }
        // The session's csrf token no longer matches: instagram.com refuses every write.
        AppPreferences.setCsrfToken("stale");
        Activity analysis = card(home(), "img_analysis");

        RecyclerView following = list(analysis, R.id.f4, FolloweringListActivity.class);
        // Waits until all 50 rows are counted and row 0 has a bound view holder, because the click
        // below needs that holder.
        assertTrue(Screens.runUntil(() -> following.getAdapter().getItemCount() == 50
                && following.findViewHolderForAdapterPosition(0) != null));
        following.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.Na).performClick();
        // The confirmation is taken without checking its text. What matters is that the refused
        // unfollow shows the retry toast and keeps all 50 rows.
        latestDialog().findViewById(R.id.Ib).performClick();
        assertTrue(loaded());
        assertEquals("Please wait some time and than try again", ShadowToast.getTextOfLatestToast());
        assertEquals(50, following.getAdapter().getItemCount());

        // The "unfollow 50 from the top" batch stops at the first refusal.
        Activity notBack = tap(analysis, R.id.Y3);
        pageLoads(notBack);
        // The batch button R.id.O5 is clicked only after it is visible, which happens after the
        // list has loaded.
        assertTrue(Screens.runUntil(() -> shown(notBack, R.id.O5)));
        notBack.findViewById(R.id.O5).performClick();
        dialog("Are you sure want to 50 unfollow user from top?").findViewById(R.id.Ib).performClick();
        assertTrue(loaded());
        assertEquals("Please wait some time and than try again", ShadowToast.getTextOfLatestToast());
        // The refused batch removes no row from the not-following-back list.
        assertEquals(50, ((RecyclerView) notBack.findViewById(R.id.U7)).getAdapter().getItemCount());
        // Idling 10 s of main-looper time lets any delayed batch steps run, so the check on ig
        // below also covers unfollows scheduled after the first one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // ig still lists all 50 accounts in their follow order, so no unfollow got through.
        assertEquals(idols, ig.followingOf(me.id));
    }

    @Test
    public void aReelDownloadedByItsLinkIsSavedAndListedInTheCollection() throws Exception {
        signedIn(0);
        // As on a device, the shared Pictures folder lies in the external storage (Robolectric keeps the two apart).
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // A 9-second reel. Its video bytes are served at videoUrl as video/mp4, so the download
        // has content to save and compare.
        InstagramWeb.Media reel = reel(account(), 9);
        byte[] video = "a reel's video bytes".getBytes();
        OutsideHosts.putFile(reel.videoUrl, video, "video/mp4");
        Activity downloader = card(home(), "img_post_down");
        assertTrue(downloader instanceof Reels_downloader_screen);
        ((ClipboardManager) downloader.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("link",
                "Watch this https://www.instagram.com/reel/" + reel.shortcode + "/?igsh=MWx0 !"));
        downloader.findViewById(R.id.nb).performClick();
        assertEquals("https://www.instagram.com/reel/" + reel.shortcode + "/?igsh=MWx0", text(downloader, R.id.G2));

        // R.id.Ka starts the download. On success the app shows a toast and opens
        // Reels_Collection.
        downloader.findViewById(R.id.Ka).performClick();
        assertTrue(toasted("Download Successfully"));
        Activity collection = Screens.next(downloader);
        assertTrue(collection instanceof Reels_Collection);
        // Exactly one file must be in Pictures/<R.string.E>, and it must hold the served bytes
        // unchanged.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                downloader.getString(R.string.E));
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertArrayEquals(video, Files.readAllBytes(saved[0].toPath()));
        RecyclerView grid = collection.findViewById(R.id.W7);
        assertTrue(Screens.runUntil(() -> grid.findViewHolderForAdapterPosition(0) != null));
        assertEquals(1, grid.getAdapter().getItemCount());
        tapRow(grid, 0);
        Intent viewer = shadowOf(collection).getNextStartedActivity();
        assertEquals("video/*", viewer.getType());
        assertEquals("content", viewer.getData().getScheme());
    }

    @Test
    public void aLinkWhoseMediaCannotBeFetchedSavesNothing() {
        // Unlike the test above, no bytes are put at the reel's videoUrl, so fetching the media
        // fails.
        signedIn(0);
        InstagramWeb.Media reel = reel(account(), 9);
        Activity downloader = card(home(), "img_post_down");
        ((android.widget.EditText) downloader.findViewById(R.id.G2)).setText("https://www.instagram.com/reel/" + reel.shortcode + "/");
        downloader.findViewById(R.id.Ka).performClick();
        assertTrue(toasted("Something went wrong!"));
        // Idling 5 s gives any delayed screen start time to happen before the check that none was
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(downloader).getNextStartedActivity());
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                downloader.getString(R.string.E));
        // Either the folder was never created, or it exists but is empty.
        assertTrue(!folder.exists() || folder.list().length == 0);
    }
}
