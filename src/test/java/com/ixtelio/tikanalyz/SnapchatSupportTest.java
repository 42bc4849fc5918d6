package com.ixtelio.tikanalyz;

import static com.ixtelio.tikanalyz.SnapchatFlows.account;
import static com.ixtelio.tikanalyz.SnapchatFlows.next;
import static com.ixtelio.tikanalyz.SnapchatFlows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtelio.tikanalyz.SnapChats.Snap_Activity.Snap_Contact_Reply_Screen;
import com.ixtelio.tikanalyz.SnapChats.Snap_Activity.Snap_Contact_Us_List_Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import standin.Backend;

/** Order history, support tickets and sharing the app. */
@RunWith(StandInRunner.class)
@Config(qualifiers = SnapchatFlows.SCREEN)
public class SnapchatSupportTest {

    /** The screen a drawer row opens. */
    private static Activity drawerRow(Activity home, int row) {
        // a4 opens the drawer as its own activity. The row id passed in picks which screen the
        // drawer then starts.
        home.findViewById(R.id.a4).performClick();
        Activity drawer = next(home);
        drawer.findViewById(row).performClick();
        return next(drawer);
    }

    @Test
    public void orderHistoryShowsTotalsAndWhoDidEachOrder() {
        String user = SnapchatFlows.fresh();
        Activity home = SnapchatFlows.signIn(user, false);
        Backend backend = SnapchatFlows.backend;
        Backend.Order follow = backend.order("snapchat", "follower", user, 10);
        Backend.Order views = backend.order("snapchat", "view", user, 25);
        Backend.Order shots = backend.order("snapchat", "screenshot", user, 10);
        String doer = SnapchatFlows.fresh();
        // A second user with a profile link completes the follower order and the view order once
        // each. The screenshot order is left alone.
        Backend.Account other = backend.account("snapchat", doer, 100);
        other.link = "https://www.snapchat.com/add/" + doer;
        backend.complete(follow, other, 4);
        backend.complete(views, other, 2);

        Activity list = drawerRow(home, R.id.k5);
        // Waits on the total, which shows the order's size (10). The completed count reads 1 after
        // the single complete call.
        assertTrue(Screens.runUntil(() -> text(list, R.id.Ab).equals("Total Request(10)")));
        assertEquals("Completed Request(1)", text(list, R.id.Fa));
        RecyclerView rows = list.findViewById(R.id.T7);
        // There is one row, for the one user who did the order. Tapping it starts a view of that
        // user's profile link.
        assertEquals(1, rows.getAdapter().getItemCount());
        SnapchatFlows.tapRow(rows, 0);
        assertEquals(other.link, shadowOf(list).getNextStartedActivity().getDataString());

        // The view list totals 25 with one completion. The screenshot list totals 10 with none,
        // which matches the order's own completed field.
        Activity viewList = drawerRow(home, R.id.R5);
        assertTrue(Screens.runUntil(() -> text(viewList, R.id.Ab).equals("Total Request(25)")));
        assertEquals("Completed Request(1)", text(viewList, R.id.Fa));
        Activity shotList = drawerRow(home, R.id.F5);
        assertTrue(Screens.runUntil(() -> text(shotList, R.id.Ab).equals("Total Request(10)")));
        assertEquals("Completed Request(0)", text(shotList, R.id.Fa));
        assertEquals(0, shots.completed);
    }

    @Test
    public void supportTicketNeedsMoreThan30CharactersAndThenIsListed() {
        String user = SnapchatFlows.fresh();
        Activity home = SnapchatFlows.signIn(user, false);
        // No ticket yet: the list screen goes on to the message form.
        Activity list = drawerRow(home, R.id.i5);
        // With no ticket yet, the list screen starts the message form by itself.
        assertTrue(list instanceof Snap_Contact_Us_List_Screen);
        Activity form = next(list);
        assertTrue(form instanceof Snap_Contact_Reply_Screen);
        EditText message = form.findViewById(R.id.H2);

        // "My coins are missing" is 20 characters, so the form puts its minimum-length error on
        // the field and sends nothing. The account's tickets list stays empty.
        message.setText("My coins are missing");
        form.findViewById(R.id.yb).performClick();
        assertEquals("Please type minimum 30 character!", message.getError().toString());
        assertTrue(((List<?>) account(user).extra.get("tickets")).isEmpty());

        // This message is 50 characters long, and sending it opens the ticket list again.
        String text = "My coins from yesterday's follow tasks are missing";
        message.setText(text);
        form.findViewById(R.id.yb).performClick();
        Activity tickets = next(form);
        assertTrue(tickets instanceof Snap_Contact_Us_List_Screen);
        RecyclerView rows = tickets.findViewById(R.id.R7);
        assertTrue(Screens.runUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1));
        assertEquals(text, text(rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.Jb)));
        assertEquals(text, ((Map<?, ?>) ((List<?>) account(user).extra.get("tickets")).get(0)).get("message"));
    }

    @Test
    public void shareScreenRatesAndSharesTheApp() {
        String user = SnapchatFlows.fresh();
        Activity home = SnapchatFlows.signIn(user, false);
        // Orders a views pack with a typed link instead of a pasted one, only to reach the share
        // screen that follows the success dialog.
        Activity screen = SnapchatFlows.homeTile(home, 3);
        RecyclerView rows = screen.findViewById(R.id.e8);
        assertTrue(Screens.runUntil(() -> rows.getAdapter() != null));
        SnapchatFlows.tapRow(rows, 0);
        Activity confirm = next(screen);
        ((EditText) confirm.findViewById(R.id.J2)).setText("https://www.snapchat.com/add/" + user);
        confirm.findViewById(R.id.L5).performClick();
        SnapchatFlows.dialog("Your views requested process successfully").findViewById(R.id.Ja).performClick();
        Activity share = next(confirm);

        // ob opens the app's Play Store page.
        share.findViewById(R.id.ob).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.ixtelio.tikanalyz",
                shadowOf(share).getNextStartedActivity().getDataString());
        share.findViewById(R.id.tb).performClick();
        // Each getNextStartedActivity call takes the next queued intent. This one is the send that
        // tb started, not the store page read before it.
        Intent send = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.ixtelio.tikanalyz"));
    }
}
