package com.ixtelio.tikanalyz;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.Backend;

/**
 * The way in from the start, by touch, on a phone of 360 by 740 dp drawn as a device draws it: on
 * each screen and dialog, every control and text that shows has a size and lies on the screen, and
 * a touch at a control's centre reaches it.
 */
@RunWith(StandInRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class ScreenFitTest {

    private final Backend backend = Backend.start();

    @Test
    public void theWayInFromTheStartFitsAPhoneAndAnswersEachTouch() {
        // Audience Network ads: their ad-choices mark sits in a row beside the ad's texts and button.
        Object adsType = backend.config.put("show_ads_type", "facebook");
        try {
            InstagramOrderFlows.signedIn(100);
            Activity chooser = Screens.next(Screens.launch());
            RecyclerView tiles = chooser.findViewById(R.id.choose_platform_list);
            touch(chooser.getWindow().getDecorView(), tiles.getLayoutManager().findViewByPosition(0).findViewById(R.id.w4));
            Activity home = Screens.next(chooser);
            assertNotNull("The Instagram tile answers no touch", home);
            assertTrue(Screens.runUntil(() -> ((TextView) home.findViewById(R.id.Pa)).length() > 0));
            touch(home.getWindow().getDecorView(), home.findViewById(R.id.a4));
            Activity drawer = Screens.next(home);
            assertNotNull("The menu button answers no touch", drawer);
            touch(drawer.getWindow().getDecorView(), drawer.findViewById(R.id.u5));
            assertTrue("The logout row answers no touch", Screens.runUntil(() -> ShadowDialog.getLatestDialog() != null));
            Dialog logout = ShadowDialog.getLatestDialog();
            touch(logout.getWindow().getDecorView(), logout.findViewById(R.id.eb));
            assertFalse("The dialog's Cancel answers no touch", logout.isShowing());
        } finally {
            backend.config.put("show_ads_type", adsType);
        }
    }

    /** Checks what the window shows, scrolls the control into sight if it must, and touches its centre as a finger does. */
    private static void touch(View window, View control) {
        Screens.runUntil(() -> !window.isLayoutRequested());
        assertFits(window, window);
        control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
        Screens.runUntil(() -> !window.isLayoutRequested());
        int[] at = new int[2];
        control.getLocationInWindow(at);
        float x = at[0] + control.getWidth() / 2f;
        float y = at[1] + control.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertFits(View window, View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.isClickable() || view instanceof TextView && ((TextView) view).length() > 0) {
            String name = view.getClass().getSimpleName() + ((view.getId() >>> 24) != 0x7f ? ""
                    : " " + view.getResources().getResourceEntryName(view.getId()));
            assertTrue(name + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
            if (view instanceof TextView && ((TextView) view).getLayout() != null) {
                TextView text = (TextView) view;
                assertTrue(name + " cuts its text off", text.getLayout().getHeight()
                        <= text.getHeight() - text.getCompoundPaddingTop() - text.getCompoundPaddingBottom());
            }
            int[] at = new int[2];
            view.getLocationInWindow(at);
            assertTrue(name + " is off the screen", scrolls(view) || at[0] >= 0 && at[1] >= 0
                    && at[0] + view.getWidth() <= window.getWidth() && at[1] + view.getHeight() <= window.getHeight());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                assertFits(window, ((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Whether a scrolling view holds this one, so that it is scrolled to rather than shown at once. */
    private static boolean scrolls(View view) {
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent instanceof ScrollView || parent instanceof RecyclerView) {
                return true;
            }
        }
        return false;
    }
}
