/*
 * Starts the real app on a device id of its own, goes from Choose_Screen to Share_Refferal_Screen
 * and exercises referral codes: applying a friend's code, refusing bad or repeated ones, listing
 * who applied this user's code, and claiming coins onto whichever platform account is signed in.
 * The Backend from Backend.start() holds devices, accounts and referral records, and every device
 * and account name carries a fresh id so tests do not meet. Another device's use of the code is
 * sent as a raw POST by applyFrom. Results arriving later are awaited through toast counts or the
 * latest dialog.
 */
package com.ixtelio.tikanalyz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtelio.tikanalyz.EarnShareRefferal.Share_Refferal_Screen;
import com.ixtelio.tikanalyz.Instas.Activity.LoginScreen;
import com.ixtelio.tikanalyz.SnapChats.Snap_Activity.Snap_Url_Screen;
import com.ixtelio.tikanalyz.TikToks.Tiks_Activity.Tiks_Login_Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.config2.AppPreferences;
import app.network.PrefsStore;
import app.remote.Prefs;
import standin.Backend;

/** The referral screen as Choose_Screen opens it after the real start: codes, history and claims. */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ReferralTest {

    private final Backend backend = Backend.start();
    /**
     * Built from backend.nextId(), so the ANDROID_ID, account ids and device names derived from it
     * differ between tests.
     */
    private final String id = Long.toString(backend.nextId());
    /**
     * Set by open() from the device the backend registered at start-up; null until then.
     */
    private Backend.Device me;

    /**
     * With TikTok signed in, a friend's code pays 25: 100 becomes 125 on the backend and in Prefs.
     * Claiming another device's use of this user's code adds 50 more, 175, and marks its row as
     * claimed.
     */
    @Test
    public void chooserOpensReferralThatAppliesCodeSharesOwnAndPaysHistory() {
        Share_Refferal_Screen screen = open();
        assertEquals(me.referralCode, text(screen, R.id.pb));
        assertEquals("Get 50 Coin", text(screen, R.id.gb));
        screen.findViewById(R.id.t4).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity();
        // The share text must hold the own code followed by a space.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("referral code: " + me.referralCode + " "));

        // Signed in to TikTok; a friend's code is applied and its reward goes to TikTok.
        Prefs.setUserId("tt" + id);
        // The TikTok account starts at 100 coins so the 25-coin reward makes 125.
        Backend.Account tiktok = backend.account("tiktok", "tt" + id, 100);
        enterCode(screen, backend.device("friend" + id).referralCode);
        assertEquals("Referral code applied successfully", ShadowToast.getTextOfLatestToast());
        // Once a code is applied the view under j5 is hidden; after refusals it stays visible.
        assertEquals(View.GONE, screen.findViewById(R.id.j5).getVisibility());
        Dialog success = pick(R.id.U5);
        assertEquals("125", Prefs.getCoin());
        assertEquals(125, tiktok.coins);

        // Another device enters this user's code: the share tab lists it, and its coins are claimed.
        applyFrom(backend.device("other" + id).guestName, me.referralCode);
        // The success dialog is closed before the tab under xb is opened, so the list loads with
        // the applicant's row.
        success.findViewById(R.id.Ja).performClick();
        screen.findViewById(R.id.xb).performClick();
        RecyclerView list = screen.findViewById(R.id.d8);
        assertTrue(Screens.runUntil(() -> list.getChildCount() == 1));
        assertEquals(backend.device("other" + id).guestName, text(list.getChildAt(0), R.id.Cb));
        assertEquals("50", text(list.getChildAt(0), R.id.Ca));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.Ba).getVisibility());
        // The row is tapped with dispatched touch events rather than performClick, so the list's
        // own touch handling picks the row.
        tap(list);
        success = pick(R.id.U5);
        assertEquals("This referral coin is add successfully. \n Your 50 coins is added in Like Follower For Tiktok.",
                text(success.findViewById(R.id.cb)));
        assertEquals(175, tiktok.coins);
        assertEquals("175", Prefs.getCoin());
        success.findViewById(R.id.Ja).performClick();
        // The view under h5 is waited for, since it turns visible only after the dialog is closed.
        assertTrue(Screens.runUntil(() -> list.getChildAt(0).findViewById(R.id.h5).getVisibility() == View.VISIBLE));
    }

    /**
     * With Instagram signed in, the own reward lifts 10 to 35 and the applicant's row 50 more to
     * 85; every later try at either claim leaves 85 on the backend and in AppPreferences.
     */
    @Test
    public void eachReferralRewardIsPaidOnce() {
        Share_Refferal_Screen screen = open();
        // setUserId takes a long, so the string id is parsed; the Instagram account below uses the
        // same id.
        AppPreferences.setUserId(Long.parseLong(id));
        Backend.Account insta = backend.account("instagram", id, 10);
        enterCode(screen, backend.device("friend" + id).referralCode);
        pick(R.id.n5).findViewById(R.id.Ja).performClick();
        assertEquals(35, insta.coins);
        String applicant = backend.device("other" + id).guestName;
        applyFrom(applicant, me.referralCode);
        screen.findViewById(R.id.xb).performClick();
        RecyclerView list = screen.findViewById(R.id.d8);
        assertTrue(Screens.runUntil(() -> list.getChildCount() == 1));
        tap(list);
        pick(R.id.n5).findViewById(R.id.Ja).performClick();
        assertEquals(85, insta.coins);
        assertTrue(Screens.runUntil(() -> list.getChildAt(0).findViewById(R.id.h5).getVisibility() == View.VISIBLE));

        // A claimed row opens nothing; the same claims sent again (the own reward, or a row from a
        // list loaded before the claim) are refused and pay nothing.
        Dialog last = ShadowDialog.getLatestDialog();
        tap(list);
        // The same dialog still being the latest proves the tap on a claimed row opened nothing.
        assertSame(last, ShadowDialog.getLatestDialog());
        // openPlatformDialog is called directly to resend a claim: an empty name and amount make
        // it the own reward, while the applicant's name with "50" makes it the row's claim.
        Share_Refferal_Screen.openPlatformDialog(screen, "", "");
        refused(R.id.n5, "You have already got your referral coins");
        Share_Refferal_Screen.openPlatformDialog(screen, applicant, "50");
        refused(R.id.n5, "You have already got these referral coins");
        assertEquals(85, insta.coins);
        assertEquals("85", AppPreferences.getTotalCoin());
    }

    /**
     * An empty code keeps the dialog open with a field error; this device's own code and an
     * unknown code each give a toast and leave the entry view shown; after one friend's code is
     * applied, a second is refused and the first is kept.
     */
    @Test
    public void emptyOwnUnknownOrSecondCodeIsRefused() {
        Share_Refferal_Screen screen = open();
        screen.findViewById(R.id.La).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.Ja).performClick();
        assertEquals("Please enter referral code", ((EditText) dialog.findViewById(R.id.K2)).getError().toString());
        assertTrue(dialog.isShowing());
        dialog.dismiss();

        // Each pair is a code and the toast it must produce.
        for (String[] code : new String[][] {{me.referralCode, "You can not apply your own referral code"},
                {"NOPE" + id, "Invalid referral code"}}) {
            enterCode(screen, code[0]);
            assertEquals(code[1], ShadowToast.getTextOfLatestToast());
            assertEquals(View.VISIBLE, screen.findViewById(R.id.j5).getVisibility());
        }
        // Neither refusal may record a code on the backend device or set the local referral flag.
        assertNull(me.appliedCode);
        assertFalse(AppPreferences.getIsReferralExist());

        enterCode(screen, backend.device("friend" + id).referralCode);
        enterCode(screen, backend.device("other" + id).referralCode);
        assertEquals("You have already applied a referral code", ShadowToast.getTextOfLatestToast());
        assertEquals(backend.device("friend" + id).referralCode, me.appliedCode);
    }

    /**
     * Picking Instagram or TikTok while signed out starts that platform's login with a share_ref
     * marker and selects nothing, so confirming asks for a choice. Snapchat's login screen
     * finishes once a name is entered, and the pick then pays 25.
     */
    @Test
    public void platformWithoutLoginOpensItsLoginWithShareRefAndComesBack() {
        Share_Refferal_Screen screen = open();
        enterCode(screen, backend.device("friend" + id).referralCode);
        Dialog platforms = ShadowDialog.getLatestDialog();
        platforms.findViewById(R.id.n5).performClick();
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginScreen.class.getName(), login.getComponent().getClassName());
        assertEquals("share_ref", login.getStringExtra("login_type"));
        assertEquals("Please login first!", ShadowToast.getTextOfLatestToast());
        platforms.findViewById(R.id.U5).performClick();
        login = shadowOf(screen).getNextStartedActivity();
        assertEquals(Tiks_Login_Screen.class.getName(), login.getComponent().getClassName());
        // TikTok's login reads the marker under "Types", not "login_type" as the other two do.
        assertEquals("share_ref", login.getStringExtra("Types"));
        platforms.findViewById(R.id.Ja).performClick();
        assertEquals("Please select one option!", ShadowToast.getTextOfLatestToast());
        assertTrue(platforms.isShowing());

        // Snapchat: its login screen signs in and finishes, and the pick then goes through.
        platforms.findViewById(R.id.J5).performClick();
        login = shadowOf(screen).getNextStartedActivity();
        assertEquals("share_ref", login.getStringExtra("login_type"));
        // Screens.start launches the captured intent so its login can actually run.
        Activity snapLogin = Screens.start(login);
        assertTrue(snapLogin instanceof Snap_Url_Screen);
        ((EditText) snapLogin.findViewById(R.id.L2)).setText("snap" + id);
        snapLogin.findViewById(R.id.yb).performClick();
        assertTrue(Screens.runUntil(snapLogin::isFinishing));
        assertTrue(platforms.isShowing());
        // The balance is read after login, so the check rests on the 25 added and not on the
        // starting amount.
        long start = backend.account("snapchat", "snap" + id).coins;
        Dialog success = pick(platforms, R.id.J5);
        assertTrue(text(success.findViewById(R.id.cb)).endsWith("added in Friends For Snapchat."));
        assertEquals(start + 25, backend.account("snapchat", "snap" + id).coins);
        assertEquals(String.valueOf(start + 25), PrefsStore.getCoins());
    }

    // -- helpers --

    /** The real start on a device of its own, then Choose_Screen's "Refer and earn". */
    private Share_Refferal_Screen open() {
        Context context = RuntimeEnvironment.getApplication();
        // ANDROID_ID is set first so start-up registers the backend device under "ref" + id, which
        // is read back below.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "ref" + id);
        Activity chooser = Screens.next(Screens.start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())));
        me = backend.devices.get("ref" + id);
        // The locally stored guest name must equal the backend device's, proving start-up
        // registration ran.
        assertEquals(me.guestName, AppPreferences.getGuestName());
        chooser.findViewById(R.id.choose_referral_button).performClick();
        return (Share_Refferal_Screen) Screens.next(chooser);
    }

    private static void enterCode(Share_Refferal_Screen screen, String code) {
        screen.findViewById(R.id.La).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.K2)).setText(code);
        // The count is taken before confirming so the wait ends only on a new toast; every
        // outcome, accepted or refused, shows one, or the assertion fails.
        int toasts = ShadowToast.shownToastCount();
        dialog.findViewById(R.id.Ja).performClick();
        assertTrue(Screens.runUntil(() -> ShadowToast.shownToastCount() > toasts));
    }

    /** Picks a platform in the open platform dialog and confirms; returns the success dialog. */
    private static Dialog pick(int platform) {
        return pick(ShadowDialog.getLatestDialog(), platform);
    }

    private static Dialog pick(Dialog dialog, int platform) {
        dialog.findViewById(platform).performClick();
        dialog.findViewById(R.id.Ja).performClick();
        // Waits until the latest dialog has a view under cb, then returns that dialog.
        assertTrue(Screens.runUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.cb) != null));
        return ShadowDialog.getLatestDialog();
    }

    /** Picks a platform in the open platform dialog and confirms; the server refuses the claim. */
    private static void refused(int platform, String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(platform).performClick();
        dialog.findViewById(R.id.Ja).performClick();
        // Waits for the server's refusal toast, which arrives after the click.
        assertTrue(Screens.runUntil(() -> message.equals(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * Touches the centre of the first visible child: for a row at left 0 and width 400, x = 0 +
     * 400 / 2 = 200. DOWN and UP share one down time and UP follows 50 ms later, making a single
     * tap.
     */
    private static void tap(RecyclerView list) {
        View row = list.getChildAt(0);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String text(Activity screen, int id) {
        return text(screen.findViewById(id));
    }

    private static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    /**
     * Casts to TextView, so a view of another type throws ClassCastException.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Another device's app applies this code (POST user-referral, as Share_Refferal_Screen sends it). */
    private void applyFrom(String guestName, String code) {
        try {
            // Posts straight to the backend's user-referral endpoint as a form body, bypassing the
            // app.
            HttpURLConnection connection = (HttpURLConnection) new URL(backend.baseUrl() + "user-referral").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("guest_name=" + guestName + "&referral=" + code).getBytes(StandardCharsets.UTF_8));
            }
            // The response is matched on the text "success":"true" rather than parsed as JSON.
            assertTrue(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"success\":\"true\""));
        } catch (IOException e) {
            // Wrapping IOException lets the helper fail the test with the cause while keeping
            // callers free of checked exceptions.
            throw new AssertionError(e);
        }
    }
}
