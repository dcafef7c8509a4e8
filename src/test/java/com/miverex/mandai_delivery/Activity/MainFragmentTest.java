/*
 * Exercises the order list screen, MainFragment, for a signed-in driver: the pending and delivered
 * tabs, the all view, choosing another date, the text filter and the back dialog. The detail and
 * row tests also use signedInList and tapRow, so their waits decide when a list counts as loaded.
 * Counts and row contents depend on the orders the test server holds for today.
 */
package com.miverex.mandai_delivery.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miverex.mandai_delivery.Host;
import com.miverex.mandai_delivery.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    @After
    public void tearDown() throws Exception {
        Host.tearDown();
    }

    /** The list screen of a signed-in driver, once today's orders are shown. */
    static MainFragment signedInList() throws Exception {
        Host.signIn();
        // The permission must be in place before setup(), which runs onCreate, onStart and
        // onResume.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MainFragment list = Robolectric.buildActivity(MainFragment.class).setup().get();
        RecyclerView orders = list.findViewById(R.id.order_list);
        // Orders arrive from the server asynchronously; an adapter on the list marks the first
        // load as done.
        assertTrue(Host.until(() -> orders.getAdapter() != null, 5000));
        return list;
    }

    /** Taps the view of the signed-in list's row at the position and returns what it starts. */
    static Intent tapRow(int position, int viewId) throws Exception {
        RecyclerView orders = signedInList().findViewById(R.id.order_list);
        // Host.row gives the view holder at the position, and clicking a view inside it fires that
        // row's own listener.
        Host.row(orders, position).itemView.findViewById(viewId).performClick();
        // Returns the intent started within one second, or null when nothing was started in that
        // time.
        return Host.nextStarted(1000);
    }

    private static int shown(MainFragment list) {
        return ((RecyclerView) list.findViewById(R.id.order_list)).getAdapter().getItemCount();
    }

    @Test
    public void tabsSwitchTodaysOrdersAndAnEmptyDateShowsNoData() throws Exception {
        MainFragment list = signedInList();
        // Today opens on the pending tab with 3 pending and 1 delivered, while the all view lists
        // 5, so the two tabs do not add up to all.
        assertEquals(3, shown(list));
        assertEquals(" ( 3 ) ", Host.text(list, R.id.pending_count));
        assertEquals(" ( 1 ) ", Host.text(list, R.id.delivery_count));
        list.findViewById(R.id.delivery_layout).performClick();
        assertEquals(1, shown(list));
        list.findViewById(R.id.all_text).performClick();
        assertEquals(5, shown(list));

        // The server is expected to hold no orders for a day ten days ahead.
        LocalDate empty = LocalDate.now().plusDays(10);
        list.findViewById(R.id.date_select).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so the LocalDate month value is lowered by one.
        picker.updateDate(empty.getYear(), empty.getMonthValue() - 1, empty.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String shownDate = empty.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        // The chosen date shows on the date button as dd-MM-yyyy; the list changes only after
        // search is tapped.
        assertTrue(Host.until(() -> Host.text(list, R.id.date_select).equals(shownDate), 1000));
        list.findViewById(R.id.search).performClick();
        assertTrue(Host.until(() -> list.findViewById(R.id.relative_nodata).getVisibility() == View.VISIBLE, 5000));
        // An empty day also sets both tab counts to zero.
        assertEquals(" ( 0 ) ", Host.text(list, R.id.pending_count));
        assertEquals(" ( 0 ) ", Host.text(list, R.id.delivery_count));
    }

    @Test
    public void filterNarrowsByCustomerOrAreaAndSaysWhenNothingMatches() throws Exception {
        MainFragment list = signedInList();
        RecyclerView orders = list.findViewById(R.id.order_list);
        EditText filter = list.findViewById(R.id.filter);

        // The lower-case input still finds a capitalised customer name, so matching ignores case;
        // each result is polled because filtering may lag the text change.
        filter.setText("ravi");
        assertTrue(Host.until(() -> shown(list) == 1, 2000));
        // The shown name keeps a trailing space, so the expected text includes it.
        assertEquals("Ravi Deshmukh ", ((TextView) Host.row(orders, 0).itemView.findViewById(R.id.user_name)).getText().toString());
        filter.setText("Baner");
        // Right after the count changes the row may not be laid out yet, hence the null check
        // inside the polled condition.
        assertTrue(Host.until(() -> shown(list) == 1 && Host.row(orders, 0) != null
                && ((TextView) Host.row(orders, 0).itemView.findViewById(R.id.order_no)).getText().toString().equals("#MD1003"), 2000));
        filter.setText("nowhere");
        assertTrue(Host.until(() -> shown(list) == 0, 2000));
        // When nothing matches, the list empties and a "No Item" toast appears.
        assertEquals("No Item", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksAndYesFinishes() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No network and no sign-in, because this test needs only the back dialog and no orders.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainFragment list = Robolectric.buildActivity(MainFragment.class).setup().get();

        list.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Are you sure.."));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Finishing can lag the click, so it is polled briefly; the result is asserted on the next
        // line.
        Host.until(list::isFinishing, 500);
        assertTrue(list.isFinishing());
    }
}
