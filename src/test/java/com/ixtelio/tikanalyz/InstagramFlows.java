package com.ixtelio.tikanalyz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicLong;

import app.config2.AppPreferences;
import standin.Backend;
import standin.InstagramWeb;
import standin.OutsideHosts;

/** The Instagram part's set-up: fresh accounts on instagram.com and the backend, and the app's way in. */
final class InstagramFlows {

    static final Backend backend = Backend.start();
    static final InstagramWeb ig = OutsideHosts.instagram();
    private static final AtomicLong ids = new AtomicLong(System.currentTimeMillis() % 100_000 * 10_000 + 1_000_000_000L);

    private InstagramFlows() {
    }

    static String freshId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** A new public account on instagram.com. */
    static InstagramWeb.Account account() {
        String id = freshId();
        return ig.addAccount(id, "user" + id, "User " + id, "https://www.instagram.com/pic/" + id + ".jpg", false);
    }

    /**
     * The app as LoginScreen leaves it for this account (session, prefs), with its backend account
     * holding coins; the orders placed so far count as done by it, so it is shown only the test's own.
     */
    static InstagramWeb.Session signIn(InstagramWeb.Account a, long coins) {
        InstagramWeb.Session session = ig.signIn(a.id);
        Backend.Account server = backend.account("instagram", a.id, coins);
        server.username = a.username;
        AppPreferences.setUserId(Long.parseLong(a.id));
        AppPreferences.setUsername(a.username);
        AppPreferences.setCookie(session.cookieHeader());
        AppPreferences.setCsrfToken(session.csrfToken);
        AppPreferences.setSkipLogin(false);
        AppPreferences.setTotalCoin(String.valueOf(coins));
        onlyNewTasks(a.id);
        return session;
    }

    /** The orders placed so far are taken as done by this user, so only the test's own orders are shown. */
    static void onlyNewTasks(String doerId) {
        synchronized (backend) {
            for (Backend.Order o : backend.orders) {
                if (o.platform.equals("instagram")) {
                    o.doneBy.add(doerId);
                }
            }
        }
    }

    /** An open order of the owner's (type "follower", "like", "reels_like" or "reels_view"), as the request screens place it. */
    static Backend.Order order(String type, InstagramWeb.Account owner, InstagramWeb.Media media) {
        synchronized (backend) {
            backend.account("instagram", owner.id, 0).username = owner.username;
            Backend.Order o = backend.order("instagram", type, owner.id, 10);
            o.target.put("user_id", owner.id);
            o.target.put("username", owner.username);
            o.target.put("profile", owner.picture);
            if (media != null) {
                o.target.put("media_id", media.id);
                o.target.put("media_url", media.displayUrl);
                o.target.put("video_thumb", media.isVideo ? "https://www.instagram.com/reel/" + media.shortcode + "/" : "");
            }
            return o;
        }
    }

    static InstagramWeb.Media reel(InstagramWeb.Account owner, double seconds) {
        String id = freshId();
        return ig.addReel(id, "r" + id, owner.id, "https://www.instagram.com/v/" + id + ".mp4",
                "https://www.instagram.com/img/" + id + ".jpg", seconds);
    }

    /** A tap on the list's row at this position, as a finger gives it. */
    static void tapRow(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A finger rubbed across the whole view, row by row. */
    static void scratch(View card) {
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int y = 0; y <= card.getHeight(); y += 30) {
            for (int x = 0; x <= card.getWidth(); x += 30) {
                card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, (y / 30) % 2 == 0 ? x : card.getWidth() - x, y, 0));
            }
        }
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, card.getHeight(), 0));
    }

    /** A new device starts the app from its launcher; the chooser's Instagram tile is tapped: the screen it opens. */
    static Activity openInstagram() {
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "d" + freshId());
        Activity chooser = Screens.next(Screens.start(
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())));
        RecyclerView tiles = chooser.findViewById(R.id.choose_platform_list);
        tiles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.w4).performClick();
        return Screens.next(chooser);
    }

    /** Taps the home screen's card at this position of the pager: the screen it opens. */
    static Activity card(Activity home, int position) {
        ViewPager2 pager = home.findViewById(R.id.Pb);
        pager.setCurrentItem(position, false);
        Screens.runUntil(() -> ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(position) != null);
        ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.w4).performClick();
        return Screens.next(home);
    }

    /** Clicks the view and waits for the screen it opens. */
    static Activity tap(Activity from, int id) {
        from.findViewById(id).performClick();
        return Screens.next(from);
    }

    /** Like Screens.next, but the screen's lifecycle stays in the test's hands. */
    static ActivityController<? extends Activity> nextControlled(Activity from) {
        Intent[] started = new Intent[1];
        Screens.runUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started[0].getComponent().getClassName());
            return Robolectric.buildActivity(type, started[0]).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Waits for a dialog showing this message (R.id.cb) and returns it; fails when none comes. */
    static Dialog dialogSaying(String message) {
        if (!Screens.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.cb) != null
                && message.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.cb)).getText().toString()))) {
            throw new AssertionError("No dialog saying: " + message);
        }
        return ShadowDialog.getLatestDialog();
    }
}
