package com.miverex.mandai_delivery.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.server().reload();
    }

    @After
    public void tearDown() throws Exception {
        Host.tearDown();
    }

    /** Opens the detail of the list row at the position and waits until its items show. */
    static MainActivity detailOfRow(int position) throws Exception {
        RecyclerView orders = MainFragmentTest.signedInList().findViewById(R.id.order_list);
        Host.row(orders, position).itemView.findViewById(R.id.viewDetail).performClick();
        Intent intent = Host.nextStarted(1000);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return loaded((MainActivity) Host.launch(intent));
    }

    private static MainActivity loaded(MainActivity detail) {
        RecyclerView items = detail.findViewById(R.id.item_list);
        assertTrue(Host.until(() -> items.getAdapter() != null, 5000));
        return detail;
    }

    static String text(MainActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private static int statusIcon(MainActivity detail, int id) {
        return shadowOf(((ImageView) detail.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void viewDetailShowsAddressAmountsProgressAndItems() throws Exception {
        MainActivity detail = detailOfRow(0);
        assertTrue(text(detail, R.id.address_text).contains("Flat 4, Shanti Apartments,Karve Road,Kothrud,\nPune-411038"));
        assertEquals("Rs.135", text(detail, R.id.sub_total));
        assertEquals("Rs.145", text(detail, R.id.total_payble));
        assertEquals("Pay On Delivery", text(detail, R.id.pay_on_delivery));
        assertEquals(R.drawable.ic_action_right_circle, statusIcon(detail, R.id.status1));
        assertEquals(R.drawable.circle_white, statusIcon(detail, R.id.status2));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.item_list)).getAdapter().getItemCount());
    }

    @Test
    public void markDeliveredNeedsAModeThenPostsCashWithTheComment() throws Exception {
        MainActivity detail = detailOfRow(1);
        detail.findViewById(R.id.material_delivered).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.submit).performClick();
        assertEquals("Please select Payment type", ShadowToast.getTextOfLatestToast());

        dialog.findViewById(R.id.cash).performClick();
        ((EditText) dialog.findViewById(R.id.comment)).setText("left with guard");
        dialog.findViewById(R.id.submit).performClick();
        Intent reload = Host.nextStarted(5000);
        assertTrue(detail.isFinishing());
        assertEquals("Payment by : Cash\nleft with guard", Host.server().order("102").getString("UO_delivery_comment"));

        MainActivity reloaded = loaded((MainActivity) Host.launch(reload));
        assertEquals(View.GONE, reloaded.findViewById(R.id.material_delivered).getVisibility());
        assertEquals(R.drawable.ic_action_right_circle, statusIcon(reloaded, R.id.status4));
        assertEquals("Amount Paid On Delivery", text(reloaded, R.id.pay_on_delivery));
    }
}
