package com.ixtelio.tikanalyz;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtelio.tikanalyz.Instas.Activity.FirstActivity;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.api.response.IdTextPair;
import app.config2.NetworkUtils;
import standin.Backend;
import standin.InstagramWeb;
import standin.OutsideHosts;

/** The Instagram order, analysis and download jobs' way in, on top of InstagramFlows. */
final class InstagramOrderFlows {

    private InstagramOrderFlows() {
    }

    /** Signed in as LoginScreen leaves the app, the WebView session in CookieManager included. */
    static InstagramWeb.Account signedIn(long coins) {
        InstagramWeb.Account me = InstagramFlows.account();
        InstagramWeb.Session session = InstagramFlows.signIn(me, coins);
        for (String cookie : session.cookieHeader().split("; ")) {
            CookieManager.getInstance().setCookie("https://www.instagram.com/", cookie + "; Domain=.instagram.com; Path=/");
        }
        return me;
    }

    /** Instagram's home once its profile has loaded. */
    static Activity home() {
        Activity home = InstagramFlows.openInstagram();
        assertTrue(Screens.runUntil(() -> !InstagramFlows.text(home, R.id.Pa).isEmpty()));
        return home;
    }

    /** Taps the home card with this key: the screen it opens. */
    static Activity card(Activity home, String key) {
        List<IdTextPair> cards = ((FirstActivity) home).cards;
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i) != null && key.equals(cards.get(i).getText())) {
                return InstagramFlows.card(home, i);
            }
        }
        throw new AssertionError("No card " + key);
    }

    /** The text of this view in each row of the list (scrolled to each in turn), once it shows rows. */
    static List<String> rows(RecyclerView list, int id) {
        Screens.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                && list.findViewHolderForAdapterPosition(0) != null);
        List<String> texts = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            int position = i;
            list.scrollToPosition(position);
            Screens.runUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
            View view = list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
            texts.add(view == null || !view.isShown() ? null : ((TextView) view).getText().toString());
        }
        list.scrollToPosition(0);
        Screens.runUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        return texts;
    }

    /** The showing dialog (latest first), once one shows with this message. */
    static Dialog dialog(String message) {
        Dialog dialog = InstagramFlows.dialogSaying(message);
        assertTrue(message, dialog != null && dialog.isShowing() && message.equals(InstagramFlows.text(dialog, R.id.cb)));
        return dialog;
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The screen's WebView finishes loading: its HTMLOUT interface gets the page the stand-in
     * serves for the URL it loaded, with the cookies CookieManager holds for it.
     */
    static void pageLoads(Activity screen) {
        WebView web = screen.findViewById(R.id.Ub);
        String url = shadowOf(web).getLastLoadedUrl();
        Object bridge = shadowOf(web).getJavascriptInterface("HTMLOUT");
        try {
            Method process = bridge.getClass().getMethod("processHTML", String.class);
            process.setAccessible(true);
            process.invoke(bridge, OutsideHosts.pageForInterface(url, CookieManager.getInstance().getCookie(url), null));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper without moving the clock, as an idle main thread does, until the
     * screen's loading dialog is gone (a task's result has been shown).
     */
    static boolean loaded() {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (NetworkUtils.progressDialog == null || !NetworkUtils.progressDialog.isShowing()) {
                return true;
            }
            Thread.yield();
        }
        return false;
    }

    /** The owner's orders of this type on the backend. */
    static List<Backend.Order> orders(InstagramWeb.Account owner, String type) {
        synchronized (InstagramFlows.backend) {
            return InstagramFlows.backend.ordersOf("instagram", type, owner.id);
        }
    }

    static long coins(InstagramWeb.Account a) {
        return InstagramFlows.backend.account("instagram", a.id).coins;
    }
}
