package com.ixtelio.tikanalyz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.remote.Prefs;
import standin.Backend;
import standin.OutsideHosts;
import standin.TikTokWeb;

/** The TikTok part driven as a user drives it: fresh TikTok users, the chooser's tile, taps, WebView pages. */
final class TikTokFlows {

    static final Backend backend = Backend.start();
    static final TikTokWeb tt = OutsideHosts.tiktok();
    /** Home's pager pages (ads on, purchase on): earn, followers, ad, likes, views, shares, purchase, ad. */
    static final int EARN = 0, FOLLOWERS = 1, LIKES = 3, VIEWS = 4, SHARES = 5, PURCHASE = 6;
    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    private TikTokFlows() {
    }

    /**
     * Runs the main looper, moving the clock on by 100 ms a step, until the condition holds; false
     * after about ten seconds of real time (the app's calls to the stand-ins run on real threads).
     */
    static boolean until(BooleanSupplier done) {
        for (int step = 0; step < 1000; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return false;
    }

    /** Time passes (the user is away, a timer runs). */
    static void moveClock(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** An id no other test uses in this run (the server's counter outlives each test's sandbox). */
    static String fresh() {
        return String.valueOf(7_000_000_000L + backend.nextId());
    }

    /** A new user on tiktok.com. */
    static TikTokWeb.User user() {
        String id = fresh();
        return tt.addUser(id, "tt" + id, "Nick " + id, "https://p16.tiktokcdn.com/" + id + ".jpeg");
    }

    /** A new video of this user on tiktok.com: its page's link. */
    static String video(TikTokWeb.User owner, int seconds) {
        String id = fresh();
        tt.addVideo(id, owner.id, seconds, "https://p16.tiktokcdn.com/cover" + id + ".jpeg");
        return tt.videoUrl(id);
    }

    static String cover(String url) {
        return "https://p16.tiktokcdn.com/cover" + videoId(url) + ".jpeg";
    }

    static String videoId(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /** The server account of a TikTok user. */
    static Backend.Account account(TikTokWeb.User u) {
        return backend.account("tiktok", u.id);
    }

    /**
     * What another TikTok user did in their own app: signed in and ordered (route, fields after
     * user_id). Orders placed before are withdrawn, so this is the one open TikTok order.
     */
    static void ordered(TikTokWeb.User owner, String route, String... fields) {
        for (Backend.Order o : backend.orders) {
            o.deleted |= o.platform.equals("tiktok");
        }
        did(owner, route, fields);
    }

    /** What another TikTok user did in their own app: signed in, then this call (fields after user_id). */
    static void did(TikTokWeb.User owner, String route, String... fields) {
        post("tiktok/login", "user_link", owner.handle, "user_id", owner.id, "username", owner.handle,
                "profile", owner.avatar, "fullname", owner.nickname, "account_type", "1", "country_code", "");
        account(owner).coins = 10_000;
        String[] all = new String[fields.length + 2];
        all[0] = "user_id";
        all[1] = owner.id;
        System.arraycopy(fields, 0, all, 2, fields.length);
        post(route, all);
    }

    private static void post(String route, String... fields) {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=')
                    .append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + route).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
            assertEquals(route, 200, c.getResponseCode());
            c.getInputStream().readAllBytes();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A new device starts the app from its launcher; the chooser's TikTok tile is tapped: the screen it opens. */
    static Activity tiktokTile() {
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "t" + fresh());
        Activity chooser = next(Screens.start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())));
        RecyclerView tiles = chooser.findViewById(R.id.choose_platform_list);
        tiles.getLayoutManager().findViewByPosition(1).findViewById(R.id.w4).performClick();
        return next(chooser);
    }

    /**
     * A user who signed in before (Prefs as the login screen leaves them) and whose server account
     * holds these coins: the TikTok tile opens Home, which syncs; Home once its balance shows.
     */
    static Activity home(TikTokWeb.User u, long coins) {
        backend.account("tiktok", u.id, coins).coins = coins;
        Prefs.setUserId(u.id);
        Prefs.setUrl(u.handle);
        Activity home = tiktokTile();
        until(() -> text(home, R.id.Ea).equals(String.valueOf(coins)) && idle());
        return home;
    }

    /** Taps Home's tile on this pager page: the screen it opens. */
    static Activity tile(Activity home, int page) {
        ViewPager2 pager = home.findViewById(R.id.Pb);
        pager.setCurrentItem(page, false);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        until(() -> pages.findViewHolderForAdapterPosition(page) != null);
        pages.findViewHolderForAdapterPosition(page).itemView.findViewById(R.id.task_icon).performClick();
        return next(home);
    }

    /** Clicks the view and waits for the screen it opens. */
    static Activity tap(Activity from, int id) {
        from.findViewById(id).performClick();
        return next(from);
    }

    /** Like Screens.next, keeping the controller so that the screen can be left and come back to. */
    static Activity next(Activity from) {
        Intent[] started = new Intent[1];
        until(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        if (started[0] == null || started[0].getComponent() == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started[0].getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, started[0]).setup();
            controllers.put(controller.get(), controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The intent of the next activity started, without starting it (e.g. a tiktok.com page opened). */
    static Intent opened(Activity from) {
        Intent[] started = new Intent[1];
        until(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The user goes to another app (TikTok, the Play Store, an ad) and comes back. */
    static void awayAndBack(Activity activity) {
        controllers.get(activity).pause().stop().restart().start().resume();
    }

    /** No wait dialog showing. */
    static boolean idle() {
        return app.remote.VpnUtils.waitDialog == null || !app.remote.VpnUtils.waitDialog.isShowing();
    }

    /**
     * The WebView page at this URL finishes loading: the page's script hands the element with this
     * id to the app's HTMLOUT interface, as processHTML('<head>'+innerHTML+'</head>').
     */
    static void pageLoaded(Activity screen, String elementId) {
        WebView web = screen.findViewById(R.id.Ub);
        String url = shadowOf(web).getLastLoadedUrl();
        assertNotNull(url);
        Object face = shadowOf(web).getJavascriptInterface("HTMLOUT");
        try {
            Method process = face.getClass().getMethod("processHTML", String.class);
            process.setAccessible(true);
            process.invoke(face, OutsideHosts.pageForInterface(url, null, elementId));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        until(TikTokFlows::idle);
    }

    /**
     * The WebView's bridge hands this text to the app's HTMLOUT.processHTML on a thread of its own,
     * not the main one; what the method throws goes to the page's script, not to the app.
     */
    static void fromBridge(Activity screen, String html) {
        Object face = shadowOf((WebView) screen.findViewById(R.id.Ub)).getJavascriptInterface("HTMLOUT");
        Thread bridge = new Thread(() -> {
            try {
                Method process = face.getClass().getMethod("processHTML", String.class);
                process.setAccessible(true);
                process.invoke(face, html);
            } catch (ReflectiveOperationException toPageScript) {
            }
        });
        bridge.start();
        try {
            bridge.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the row at this adapter position as a finger would (the lists use a touch listener). */
    static void tapRow(Activity screen, int listId, int position) {
        RecyclerView list = screen.findViewById(listId);
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        until(() -> list.getLayoutManager().findViewByPosition(position) != null);
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Waits for a showing dialog whose message (R.id.cb) is this text, and returns it (null if none comes). */
    static Dialog dialog(String message) {
        Dialog[] found = new Dialog[1];
        until(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest != null && latest.isShowing() && latest.findViewById(R.id.cb) != null
                    && text(latest.findViewById(R.id.cb)).equals(message)) {
                found[0] = latest;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits for this toast. */
    static boolean toast(String message) {
        return until(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }
}
