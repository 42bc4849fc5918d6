package com.ixtelio.tikanalyz;

import static com.ixtelio.tikanalyz.TikTokFlows.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_DrawerScreen;
import com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Home_Screen;
import com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Learn_Activty;
import com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Login_Screen;
import com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Request_Screen.Tiks_Get_Share_Request;
import com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Request_Screen.Tiks_Get_Views_Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.remote.Prefs;
import standin.OutsideHosts;
import standin.TikTokWeb;

/** TikTok sign-in (username, WebView profile page, guest), Home's profile sync, its tiles and drawer. */
@RunWith(StandInRunner.class)
public class TikTokAccountTest {

    /** The chooser's tile on a new install, then Next through the guide: the login screen. */
    private Activity loginScreen() {
        Activity learn = tiktokTile();
        assertTrue(learn instanceof Tiks_Learn_Activty);
        // Four taps of R.id.db carry the guide to its end, after which next() waits for the screen
        // it started.
        for (int page = 0; page < 4; page++) {
            learn.findViewById(R.id.db).performClick();
        }
        Activity login = next(learn);
        // A first-time login screen arrives with Types "simple"; the guest test below expects
        // "skip" on the screen a guest is sent back to.
        assertEquals("simple", login.getIntent().getStringExtra("Types"));
        return login;
    }

    /** The login screen, the username typed and Login tapped. */
    private Activity signIn(TikTokWeb.User u) {
        Activity login = loginScreen();
        ((EditText) login.findViewById(R.id.K2)).setText(u.handle);
        login.findViewById(R.id.sb).performClick();
        return login;
    }

    @Test
    public void usernameSignInTakesProfileFromServerAndHomeReportsItByMeaning() {
        TikTokWeb.User u = user();
        tt.follow(user().id, u.id);
        Activity home = next(signIn(u));

        assertTrue(home instanceof Tiks_Home_Screen);
        // Polls until the Ea view reads "100" and no wait dialog shows, so the later reads see the
        // finished sync.
        assertTrue(until(() -> "100".equals(text(home, R.id.Ea)) && idle()));
        assertEquals("@" + u.handle, text(home, R.id.Db));
        assertEquals(u.nickname, text(home, R.id.Qa));
        assertEquals("1", text(home, R.id.Pa));
        assertEquals(u.avatar, Prefs.getProfileUrl());
        // tiktok/login got each field under its own name
        assertEquals(u.handle, account(u).username);
        assertEquals(u.nickname, account(u).fullname);
        assertEquals(u.avatar, account(u).profile);
    }

    @Test
    public void withoutProProfileTheWebViewPagesAreReadAndNoWaitDialogStaysUp() {
        // Turned off for this test only; because the backend is shared, the finally block puts
        // true back for the tests that follow.
        backend.config.put("is_pro_profile", false);
        try {
            TikTokWeb.User u = user();
            Activity login = signIn(u);
            pageLoaded(login, "SIGI_STATE");
            // Every dialog shown so far must be closed, not merely the latest one.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                assertFalse(d.isShowing());
            }
            Activity home = next(login);
            // The user id is already in Prefs, so the page was parsed on the login screen before
            // Home opened.
            assertEquals(u.id, Prefs.getUserId());
            // Home loads its own WebView page, which must be fed too before its texts fill in.
            pageLoaded(home, "SIGI_STATE");
            assertTrue(until(() -> "100".equals(text(home, R.id.Ea)) && idle()));
            assertEquals("@" + u.handle, text(home, R.id.Db));
            assertEquals(u.nickname, account(u).fullname);
        } finally {
            backend.config.put("is_pro_profile", true);
        }
    }

    @Test
    public void profileLinkTypedInTheUrlFieldSignsIn() {
        TikTokWeb.User u = user();
        Activity login = loginScreen();
        // The field takes a full profile link with a query string, and the IME send action submits
        // it instead of the Login button.
        EditText url = login.findViewById(R.id.J2);
        url.performClick();
        url.setText("https://www.tiktok.com/@" + u.handle + "?lang=en");
        url.onEditorAction(EditorInfo.IME_ACTION_SEND);

        Activity home = next(login);
        assertTrue(home instanceof Tiks_Home_Screen);
        assertEquals(u.id, Prefs.getUserId());
        // Prefs keeps the bare handle, without the host, the "@" or the "?lang=en" part.
        assertEquals(u.handle, Prefs.getUrl());
    }

    /** Wait dialogs shown so far. */
    private static int waitDialogs() {
        // Counts every dialog ever shown whose R.id.Ya text is the wait message, closed or not, so
        // the difference between two calls counts the wait dialogs opened in between.
        int shown = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView message = d.findViewById(R.id.Ya);
            shown += message != null && "Please wait..".contentEquals(message.getText()) ? 1 : 0;
        }
        return shown;
    }

    @Test
    public void homeWebViewPageWithoutProfileCanBeReloadedAndItsReportShowsWaitDialogs() {
        backend.config.put("is_pro_profile", false);
        try {
            TikTokWeb.User u = user();
            Activity login = signIn(u);
            pageLoaded(login, "SIGI_STATE");
            Activity home = next(login);
            // The real profile page is built up front from the URL the Home WebView loaded, for
            // the second delivery after the failing first page.
            String page = OutsideHosts.pageForInterface(shadowOf((WebView) home.findViewById(R.id.Ub)).getLastLoadedUrl(), null, "SIGI_STATE");

            // a first page whose data holds no user yet
            fromBridge(home, "<head>{\"AppContext\":{}}</head>");
            // fromBridge returns once its thread ends, but the toast goes through the main looper,
            // hence the wait; the nickname in Prefs stays empty.
            assertTrue(until(() -> "Something went wrong!".equals(ShadowToast.getTextOfLatestToast())));
            assertEquals("", Prefs.getNickName());

            // The tap on G4 comes before the count is taken, so only the dialogs brought up by the
            // good page are counted.
            home.findViewById(R.id.G4).performClick();
            int before = waitDialogs();
            fromBridge(home, page);
            assertTrue(until(() -> "100".equals(text(home, R.id.Ea)) && idle()));
            assertEquals("@" + u.handle, text(home, R.id.Db));
            assertEquals(u.nickname, account(u).fullname);
            // the profile report and the settings fetch each show the wait dialog
            assertEquals(before + 2, waitDialogs());
        } finally {
            backend.config.put("is_pro_profile", true);
        }
    }

    @Test
    public void guestLoginEntersHomeWithoutAccountAndTilesAskForSignIn() {
        Activity login = loginScreen();
        // The guest button shows on a first-time login screen; on the "skip" screen further down
        // it is gone.
        assertEquals(View.VISIBLE, login.findViewById(R.id.vb).getVisibility());
        Activity home = tap(login, R.id.vb);

        assertTrue(home instanceof Tiks_Home_Screen);
        // FLAG_ACTIVITY_CLEAR_TASK on Home's intent clears the task, so Back cannot return to the
        // login screen.
        assertTrue((home.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(Prefs.getTiksSkipLogin());
        // A guest who taps a Home tile is sent back to login, this time with Types "skip" and no
        // guest button.
        Activity again = tile(home, FOLLOWERS);
        assertTrue(again instanceof Tiks_Login_Screen);
        assertEquals("skip", again.getIntent().getStringExtra("Types"));
        assertEquals(View.GONE, again.findViewById(R.id.vb).getVisibility());
    }

    @Test
    public void homeOpensViewsAndSharesTilesAndDrawerLogsOut() {
        TikTokWeb.User u = user();
        // home() gives the server account 320 coins and waits for Home to show them; the drawer
        // must then show the same number.
        Activity home = home(u, 320);

        assertTrue(tile(home, VIEWS) instanceof Tiks_Get_Views_Request);
        assertTrue(tile(home, SHARES) instanceof Tiks_Get_Share_Request);
        Activity drawer = tap(home, R.id.a4);
        assertTrue(drawer instanceof Tiks_DrawerScreen);
        // The drawer shows the bare handle, unlike Home's "@" form.
        assertEquals(u.handle, text(drawer, R.id.tiks_drawer_name));
        assertEquals("320", text(drawer, R.id.tiks_drawer_coin));

        drawer.findViewById(R.id.tiks_drawer_logout).performClick();
        // R.id.Ib on the latest dialog answers the logout prompt.
        ShadowDialog.getLatestDialog().findViewById(R.id.Ib).performClick();
        Activity login = next(drawer);
        assertTrue(login instanceof Tiks_Login_Screen);
        // Logout empties the stored user id and finishes the drawer.
        assertEquals("", Prefs.getUserId());
        assertTrue(drawer.isFinishing());
    }
}
