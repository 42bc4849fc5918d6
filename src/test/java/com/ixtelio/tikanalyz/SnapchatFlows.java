package com.ixtelio.tikanalyz;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import standin.Backend;

/** The Snapchat part driven as a user drives it: from the chooser's tile, signed in, by taps. */
final class SnapchatFlows {

    /** A phone tall enough to show a list between the native ads above and below it. */
    static final String SCREEN = "w360dp-h1400dp";
    static final Backend backend = Backend.start();
    private static final AtomicInteger users = new AtomicInteger();
    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new WeakHashMap<>();

    private SnapchatFlows() {
    }

    /** A username no other test uses. */
    static String fresh() {
        return "snap" + Long.toString(System.nanoTime(), 36) + users.incrementAndGet();
    }

    static Backend.Account account(String username) {
        return backend.account("snapchat", username);
    }

    /** The app's start up to the chooser, then a tap on its Snapchat tile; the screen it opens. */
    static Activity snapTile() {
        Activity chooser = Screens.next(Screens.launch());
        RecyclerView tiles = chooser.findViewById(R.id.choose_platform_list);
        tiles.getLayoutManager().findViewByPosition(2).findViewById(R.id.w4).performClick();
        return next(chooser);
    }

    /** Signs in through the guide and the username screen; the home page that opens. */
    static Activity signIn(String username, boolean female) {
        Activity learn = snapTile();
        ViewPager pager = learn.findViewById(R.id.Sb);
        for (int page = 0; page < 6 && !learn.isFinishing(); page++) {
            learn.findViewById(R.id.db).performClick();
            // The host draws no frames: move the clock on and let the pager scroll as a frame would.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            pager.computeScroll();
        }
        Activity url = next(learn);
        ((EditText) url.findViewById(R.id.L2)).setText(username);
        if (female) {
            url.findViewById(R.id.Ma).performClick();
        }
        url.findViewById(R.id.yb).performClick();
        return next(url);
    }

    /** Taps the home pager's tile at this position (0 earn, 1 followers, 3 views, 4 screenshots, 6 purchase). */
    static Activity homeTile(Activity home, int position) {
        ViewPager2 pager = home.findViewById(R.id.Pb);
        pager.setCurrentItem(position, false);
        RecyclerView tiles = (RecyclerView) pager.getChildAt(0);
        Screens.runUntil(() -> tiles.getLayoutManager().findViewByPosition(position) != null);
        tiles.getLayoutManager().findViewByPosition(position).findViewById(R.id.w4).performClick();
        return next(home);
    }

    /** A new user, signed in, on the Earn screen that the home page's first tile opens. */
    static Activity earnScreen(String username) {
        return homeTile(signIn(username, false), 0);
    }

    /**
     * An open order of this kind by a new user of this gender; earlier tests' open orders of this
     * kind are closed first, so the task lists hold only this test's orders.
     */
    static Backend.Order orderBy(String kind, String gender, boolean clearOthers) {
        if (clearOthers) {
            synchronized (backend) {
                for (Backend.Order order : backend.orders) {
                    if (order.platform.equals("snapchat") && order.type.equals(kind)) {
                        order.deleted = true;
                    }
                }
            }
        }
        String owner = fresh();
        Backend.Account account = backend.account("snapchat", owner, 100);
        account.username = owner;
        account.gender = gender;
        account.link = "https://www.snapchat.com/add/" + owner;
        Backend.Order order = backend.order("snapchat", kind, owner, 5);
        if (!kind.equals("follower")) {
            order.target.put("video_link", "https://story.snapchat.com/s/" + owner);
        }
        return order;
    }

    /** Like Screens.next, keeping the controller so that the screen can be paused and resumed. */
    static Activity next(Activity from) {
        Intent[] started = new Intent[1];
        Screens.runUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0] == null ? null : start(started[0]);
    }

    static Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.put(controller.get(), controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The user leaves the screen (to another app) and comes back. */
    static void awayAndBack(Activity activity) {
        controllers.get(activity).pause().stop().restart().start().resume();
    }

    /** Taps the row at this adapter position as a finger would (the lists use a touch listener). */
    static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Screens.runUntil(() -> list.getLayoutManager().findViewByPosition(position) != null);
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull(row);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Scratches the card's cover off with a finger, row by row. */
    static void scratch(View card) {
        Screens.runUntil(() -> card.getWidth() > 0);
        long now = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int y = 0; y <= card.getHeight(); y += 40) {
            card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, card.getWidth(), y, 0));
            card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, y + 20, 0));
        }
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, card.getHeight(), 0));
    }

    /** Waits for a dialog showing this text in its message view and returns it. */
    static Dialog dialog(String message) {
        Dialog[] found = new Dialog[1];
        Screens.runUntil(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest != null && latest.isShowing() && latest.findViewById(R.id.cb) != null
                    && text(latest.findViewById(R.id.cb)).equals(message)) {
                found[0] = latest;
            }
            return found[0] != null;
        });
        assertNotNull("No dialog: " + message, found[0]);
        return found[0];
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }
}
