/*
 * Robolectric tests, run with StandInRunner, that drive the Instagram screens against site state
 * in ig and server state in backend. Both objects, and helpers such as account, signIn,
 * openInstagram, tap, card, text and shown, come from the static import of InstagramFlows. Each
 * test builds accounts, moves through screens with Screens and taps, and then checks both what the
 * screens display and what ended up in AppPreferences or the backend account record. Asynchronous
 * loads are awaited with Screens.runUntil.
 */
package com.ixtelio.tikanalyz;

import static com.ixtelio.tikanalyz.InstagramFlows.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.PurchaseData;
import com.anjlab.android.iab.v3.PurchaseInfo;

import com.ixtelio.tikanalyz.Instas.Activity.Contact_Reply_Screen;
import com.ixtelio.tikanalyz.Instas.Activity.Contact_Us_List_Screen;
import com.ixtelio.tikanalyz.Instas.Activity.DrawerScreen;
import com.ixtelio.tikanalyz.Instas.Activity.FirstActivity;
import com.ixtelio.tikanalyz.Instas.Activity.LoginScreen;
import com.ixtelio.tikanalyz.Instas.Activity.Purchase_Screen;
import com.ixtelio.tikanalyz.Instas.Activity.Share_app_screen;
import com.ixtelio.tikanalyz.Instas.Activity.Version_Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import app.config2.AppPreferences;
import app.config2.NetworkUtils;
import standin.Backend;
import standin.InstagramWeb;
import standin.OutsideHosts;

/**
 * Instagram: signing in (or as a guest), logging out, the home screen and the drawer, buying coins,
 * and support tickets.
 */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class InstagramAccountTest {

    @Test
    public void signInOnInstagramRegistersAccountAndOpensHomeWithProfile() {
        InstagramWeb.Account me = account();
        // Gives me one follower, which the home screen is later expected to show as "1".
        ig.follow(account().id, me.id);
        Activity login = openInstagram();
        assertTrue(login instanceof LoginScreen);
        assertTrue(shown(login, R.id.login_guest_button));
        WebView web = login.findViewById(R.id.login_webview);
        assertEquals(LoginScreen.LOGIN_URL, shadowOf(web).getLastLoadedUrl());

        // The user signs in on the page: instagram.com leaves its cookies, the page moves on.
        InstagramWeb.Session session = ig.signIn(me.id);
        // CookieManager.setCookie takes one cookie per call, so the session header is split on ";
        // " and each cookie is set separately.
        for (String cookie : session.cookieHeader().split("; ")) {
            CookieManager.getInstance().setCookie(LoginScreen.HOME_URL, cookie);
        }
        // An /accounts/ URL finishing makes checkSession load HOME_URL, which the next line
        // asserts. HOME_URL finishing then injects the script, but no JavaScript runs in the
        // WebView here, so the test calls processHTML itself with the page content.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://www.instagram.com/accounts/onetap/");
        assertEquals(LoginScreen.HOME_URL, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, LoginScreen.HOME_URL);
        ((LoginScreen.LoginJavaScriptInterface) shadowOf(web).getJavascriptInterface("HTMLOUT"))
                .processHTML(OutsideHosts.pageForInterface(LoginScreen.HOME_URL, session.cookieHeader(), null));

        // The next screen appears only after the profile load and the registration callback have
        // both completed.
        Activity home = Screens.next(login);
        assertTrue(home instanceof FirstActivity);
        Backend.Account server = backend.account("instagram", me.id);
        assertEquals(me.username, server.username);
        assertEquals(me.fullName, server.fullname);
        assertEquals(me.picture, server.profile);
        // Confirms that registerAccount stored the numeric user id and the CSRF token from the
        // session cookies.
        assertEquals(Long.parseLong(me.id), (long) AppPreferences.getUserId());
        assertEquals(session.csrfToken, AppPreferences.getCsrfToken());
        assertTrue(Screens.runUntil(() -> "1".equals(text(home, R.id.Pa))));
        assertEquals("0", text(home, R.id.Qa));
        assertEquals(me.username, text(home, R.id.Db));
    }

    @Test
    public void guestGoesHomeButGuardedCardAsksToSignIn() {
        Activity login = openInstagram();
        // The guest button runs the token and guestLogin path, and the server record is then
        // looked up under the guest token.
        Activity home = tap(login, R.id.login_guest_button);
        assertTrue(home instanceof FirstActivity);
        assertTrue(AppPreferences.getSkipLogin());
        assertNotNull(backend.account("instagram", "guest:" + AppPreferences.getFirebaseToken()));

        // Opening a guarded card as a guest leads to login with type "guest". There the guest
        // button stays hidden, because only "simple" shows it.
        Activity guarded = card(home, 1);
        assertTrue(guarded instanceof LoginScreen);
        assertEquals("guest", guarded.getIntent().getStringExtra("login_type"));
        assertFalse(shown(guarded, R.id.login_guest_button));
    }

    @Test
    public void logoutFromDrawerForgetsAccountAndOpensSignIn() {
        signIn(account(), 40);
        Activity drawer = tap(openInstagram(), R.id.a4);
        drawer.findViewById(R.id.u5).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure want to logout?", text(confirm, R.id.cb));
        // Confirming logout must clear the stored user id to 0 and the cookie to "".
        confirm.findViewById(R.id.Ib).performClick();

        Activity login = Screens.next(drawer);
        assertTrue(login instanceof LoginScreen);
        assertEquals("simple", login.getIntent().getStringExtra("login_type"));
        assertTrue(drawer.isFinishing());
        assertEquals(0L, (long) AppPreferences.getUserId());
        assertEquals("", AppPreferences.getCookie());
    }

    @Test
    public void homeShowsCountsAndServerBalanceAndDrawerShareAndVersionScreensWork() {
        InstagramWeb.Account me = account();
        ig.follow(account().id, me.id);
        ig.follow(account().id, me.id);
        ig.follow(me.id, account().id);
        ig.addPost(freshId(), "p" + me.id, me.id, "https://www.instagram.com/img/" + me.id + ".jpg");
        signIn(me, 0);
        // The balance is changed on the server after sign-in, so "120" can only come from the
        // server, not from local storage.
        backend.account("instagram", me.id).coins = 120;

        Activity home = openInstagram();
        assertTrue(home instanceof FirstActivity);
        assertTrue(Screens.runUntil(() -> "2".equals(text(home, R.id.Pa))));
        assertEquals("1", text(home, R.id.Qa));
        assertEquals("120", text(home, R.id.Ea));
        assertEquals("1", AppPreferences.getInstaPost());
        assertEquals("10", AppPreferences.getFollowerCoin());

        Activity drawer = tap(home, R.id.a4);
        assertTrue(drawer instanceof DrawerScreen);
        assertEquals(me.username, text(drawer, R.id.Db));
        assertEquals("120", text(drawer, R.id.za));
        drawer.findViewById(R.id.G5).performClick();
        Intent share = shadowOf(drawer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The drawer's share row starts a chooser, and the wrapped intent carries the store link
        // in its text.
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .contains("details?id=com.ixtelio.tikanalyz"));

        Activity shareApp = Screens.start(new Intent(drawer, Share_app_screen.class));
        assertEquals("120", text(shareApp, R.id.Ea));
        shareApp.findViewById(R.id.ob).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.ixtelio.tikanalyz",
                shadowOf(shareApp).getNextStartedActivity().getDataString());
        shareApp.findViewById(R.id.tb).performClick();
        assertTrue(shadowOf(shareApp).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("details?id=com.ixtelio.tikanalyz"));

        Activity version = tap(drawer, R.id.Q5);
        assertTrue(version instanceof Version_Screen);
        assertEquals("Version: 2.9", text(version, R.id.Eb));
        version.findViewById(R.id.Bb).performClick();
        assertEquals("Already updated", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buyingCoinsOrTheOfferEndsUnpaidAndCreditsNothing() {
        InstagramWeb.Account me = account();
        signIn(me, 30);
        Activity store = tap(tap(openInstagram(), R.id.a4), R.id.B5);
        assertTrue(store instanceof Purchase_Screen);
        RecyclerView products = store.findViewById(R.id.Y7);
        // Waits until the three products and the offer label have loaded, since the list fills
        // asynchronously.
        assertTrue(Screens.runUntil(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 3 && " +3000".equals(text(store, R.id.ib))));
        assertEquals("500 Coins", text(products.getChildAt(0), R.id.Ea));
        assertEquals("$4.99", text(store, R.id.kb));

        // The purchase flow is started, but the store never reports payment, so the balance, the
        // server coins and the purchases record must all stay unchanged.
        tapRow(products, 0);
        store.findViewById(R.id.f3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("30", text(store, R.id.Ea));
        assertEquals(30, backend.account("instagram", me.id).coins);
        assertNull(backend.account("instagram", me.id).extra.get("purchases"));
    }

    @Test
    public void paidOfferKeepsItsEndTimeAsAFullDate() {
        InstagramWeb.Account me = account();
        signIn(me, 0);
        Purchase_Screen store = (Purchase_Screen) tap(tap(openInstagram(), R.id.a4), R.id.B5);
        assertTrue(Screens.runUntil(() -> " +3000".equals(text(store, R.id.ib))));
        store.findViewById(R.id.f3).performClick();
        // The store answers paid only to the test's own call.
        store.onProductPurchased("insta_offer_3000", new PurchaseInfo(new PurchaseData("GPA." + freshId(), "token")));

        // 23 * 3600_000L is 82,800,000 ms, so right after buying, the offer must still have nearly
        // a full day left.
        assertTrue(Screens.runUntil(() -> Purchase_Screen.purchaseDialog != null && Purchase_Screen.purchaseDialog.isShowing()));
        assertEquals("This Item is purchased successfully. Your 3000 coins is added And Now Your app is ads free.",
                text(Purchase_Screen.purchaseDialog, R.id.cb));
        assertEquals(3000, backend.account("instagram", me.id).coins);
        assertTrue(NetworkUtils.getRemainingTime() > 23 * 3600_000L);
    }

    @Test
    public void supportTicketWrittenInTheFormIsListedAndKeptOnServer() {
        signIn(account(), 0);
        Activity list = tap(tap(openInstagram(), R.id.a4), R.id.i5);
        assertTrue(list instanceof Contact_Us_List_Screen);
        Activity form = Screens.next(list);
        assertTrue(form instanceof Contact_Reply_Screen);
        // With no tickets on the server, the list opens the form straight away and shows this
        // toast.
        assertEquals("No data found", ShadowToast.getTextOfLatestToast());

        EditText message = form.findViewById(R.id.H2);
        // "Too short to send" has 17 characters, under the 30-character minimum; the second
        // message has 49 characters.
        message.setText("Too short to send");
        form.findViewById(R.id.yb).performClick();
        assertEquals("Please type minimum 30 character!", message.getError().toString());
        String text = "My follower order has not started after two days.";
        message.setText(text);
        form.findViewById(R.id.yb).performClick();

        Activity listed = Screens.next(form);
        assertTrue(listed instanceof Contact_Us_List_Screen);
        RecyclerView rows = listed.findViewById(R.id.R7);
        assertTrue(Screens.runUntil(() -> rows.getChildCount() == 1));
        assertEquals(text, text(rows.getChildAt(0), R.id.Jb));
        // extra holds plain Objects, so the ticket list needs an unchecked cast.
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> tickets = (List<Map<String, Object>>) backend.account("instagram", String.valueOf(AppPreferences.getUserId())).extra.get("tickets");
        assertEquals(text, tickets.get(0).get("message"));
    }
}
