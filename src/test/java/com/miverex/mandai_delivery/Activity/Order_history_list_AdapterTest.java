/*
 * Checks the per-row actions of the order list: calling the customer, navigating to a verified
 * order and confirming the location of an unverified one. Rows are reached through
 * MainFragmentTest's helpers, so each test starts from a signed-in list of today's orders. Row 0
 * is a verified order. Order 102 sits at row 1 unfiltered, or at row 0 after filtering by name; it
 * starts out not verified and is changed on the server by the correct-location tests.
 */
package com.miverex.mandai_delivery.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miverex.mandai_delivery.Host;
import com.miverex.mandai_delivery.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Order_history_list_AdapterTest {

    @Before
    public void setUp() throws Exception {
        Host.server().reload();
    }

    @After
    public void tearDown() throws Exception {
        Host.tearDown();
    }

    @Test
    public void callOpensDialerWithCountryCode() throws Exception {
        // The call button starts a dial intent, not a direct call, and puts the country code in
        // front of the stored number.
        Intent dial = MainFragmentTest.tapRow(0, R.id.call_number);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());
        assertEquals("+919822000001", dial.getData().getSchemeSpecificPart());
    }

    @Test
    public void mapOfAVerifiedOrderNavigatesInGoogleMaps() throws Exception {
        // On a verified row the cancel_order view opens Google Maps directions, with the order's
        // coordinates at six decimals in the daddr parameter.
        Intent navigate = MainFragmentTest.tapRow(0, R.id.cancel_order);
        assertEquals(Intent.ACTION_VIEW, navigate.getAction());
        assertEquals("com.google.android.apps.maps", navigate.getPackage());
        assertTrue(navigate.getData().toString().contains("daddr=18.507400,73.807700"));
    }

    /** Correct location in the dialog of the row at the position makes that row verified. */
    private static void correctLocation(RecyclerView orders, int position) throws Exception {
        // The row is checked as unverified first, so a later "Verified" can only come from this
        // action.
        TextView verify = Host.row(orders, position).itemView.findViewById(R.id.txt_verify);
        assertEquals("Not Verified", verify.getText().toString());

        // On an unverified row the same view opens a dialog instead of starting navigation.
        Host.row(orders, position).itemView.findViewById(R.id.cancel_order).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.correct_location).performClick();
        // The label is read again through Host.row on each poll, because the holder may be rebound
        // when the list refreshes.
        assertTrue(Host.until(() -> "Verified".equals(((TextView) Host.row(orders, position).itemView.findViewById(R.id.txt_verify)).getText().toString()), 5000));
        assertFalse(dialog.isShowing());
        assertEquals("1", Host.server().order("102").getString("UA_verify"));
        // Confirming also stores a readable address for the point on the server.
        assertEquals("Market Yard Rd, Gultekdi, Pune", Host.server().order("102").getString("UA_google_ref_add"));
    }

    @Test
    public void correctLocationInTheDialogMakesTheRowVerified() throws Exception {
        correctLocation(MainFragmentTest.signedInList().findViewById(R.id.order_list), 1);
    }

    @Test
    public void correctLocationOnASearchedRowMakesItVerified() throws Exception {
        MainFragment list = MainFragmentTest.signedInList();
        RecyclerView orders = list.findViewById(R.id.order_list);
        ((EditText) list.findViewById(R.id.filter)).setText("ravi");
        assertTrue(Host.until(() -> orders.getAdapter().getItemCount() == 1, 2000));
        correctLocation(orders, 0);
    }
}
