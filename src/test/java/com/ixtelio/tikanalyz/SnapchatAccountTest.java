package com.ixtelio.tikanalyz;

import static com.ixtelio.tikanalyz.SnapchatFlows.account;
import static com.ixtelio.tikanalyz.SnapchatFlows.dialog;
import static com.ixtelio.tikanalyz.SnapchatFlows.next;
import static com.ixtelio.tikanalyz.SnapchatFlows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager2.widget.ViewPager2;

import com.ixtelio.tikanalyz.SnapChats.Snap_Activity.Snap_DrawerScreen;
import com.ixtelio.tikanalyz.SnapChats.Snap_Activity.Snap_Earn_Screens.Snap_Earn_Activity;
import com.ixtelio.tikanalyz.SnapChats.Snap_Activity.Snap_Home_Page;
import com.ixtelio.tikanalyz.SnapChats.Snap_Activity.Snap_Learn_Activty;
import com.ixtelio.tikanalyz.SnapChats.Snap_Activity.Snap_Url_Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import app.network.PrefsStore;
import standin.Backend;

/** Signing in and out, and the home page with its settings, tiles and drawer. */
@RunWith(StandInRunner.class)
@Config(qualifiers = SnapchatFlows.SCREEN)
public class SnapchatAccountTest {

    @Test
    public void signInWithUsernameAndGenderThenLogOutFromTheDrawer() {
        String user = SnapchatFlows.fresh();
        // Going by the assertions below, signing in with true must store the gender Female and a
        // starting balance of 100 coins, shown on the home page as "100".
        Activity home = SnapchatFlows.signIn(user, true);
        assertTrue(home instanceof Snap_Home_Page);
        Backend.Account account = account(user);
        assertEquals("Female", account.gender);
        assertEquals(100, account.coins);
        assertEquals("100", text(home, R.id.Ea));
        assertEquals(user, text(home, R.id.Db));

        home.findViewById(R.id.a4).performClick();
        Activity drawer = next(home);
        drawer.findViewById(R.id.u5).performClick();
        // The logout dialog is found by its message; confirming it must start the URL screen and
        // clear the stored login flag and username.
        dialog("Are you sure want to logout?").findViewById(R.id.Ib).performClick();
        Activity url = next(drawer);
        assertTrue(url instanceof Snap_Url_Screen);
        assertFalse(PrefsStore.isLoginSuccess());
        assertEquals("", PrefsStore.getUserName());
        // With the login cleared, the Snapchat tile leads to the learn screen instead of the home
        // page.
        assertTrue(SnapchatFlows.snapTile() instanceof Snap_Learn_Activty);
    }

    @Test
    public void homeShowsServerBalanceAndSettingsWithItsTilesAndDrawer() {
        String user = SnapchatFlows.fresh();
        SnapchatFlows.signIn(user, false);
        // Coins earned meanwhile (on another device): the home page opened from the tile shows them.
        account(user).coins = 230;
        Activity home = SnapchatFlows.snapTile();
        // The app stored 100 coins at sign-in, so the test waits for 230 to replace it once the
        // home page opens.
        assertTrue(Screens.runUntil(() -> text(home, R.id.Ea).equals("230")));
        assertEquals("230", PrefsStore.getCoins());
        // The earn tests later pay 4 coins for a follow and 2 for a view, matching these stored
        // rates.
        assertEquals("4", PrefsStore.getFollowerCoin());
        assertEquals("2", PrefsStore.getViewCoin());
        assertEquals(10, PrefsStore.getAdsClickTime());
        assertEquals("standin-public-key", PrefsStore.getPublicKey());
        // Earn, followers, an ad slot, views, screenshots, an ad slot, purchase.
        assertEquals(7, ((ViewPager2) home.findViewById(R.id.Pb)).getAdapter().getItemCount());
        assertTrue(SnapchatFlows.homeTile(home, 0) instanceof Snap_Earn_Activity);

        home.findViewById(R.id.a4).performClick();
        Activity drawer = next(home);
        assertTrue(drawer instanceof Snap_DrawerScreen);
        assertEquals(user, text(drawer, R.id.Db));
        assertEquals("230", text(drawer, R.id.za));
        drawer.findViewById(R.id.G5).performClick();
        // The share row starts a chooser, and the share intent itself travels inside it as
        // Intent.EXTRA_INTENT.
        Intent share = shadowOf(drawer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(drawer.getString(R.string.E), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.ixtelio.tikanalyz"));
    }
}
