/*
 * Checks the order detail screen, MainActivity, opened either from a real list row or from an
 * intent carrying the extras a row sends. Both helpers wait until the item list has an adapter
 * before anything is read, because the order loads asynchronously. The tests cover the address,
 * amounts, status icons, dates, admin note, QR popup and marking an order delivered. Marking
 * delivered writes to the server and restarts the screen. setUp calls reload on the Host server
 * before each test.
 */
package com.miverex.mandai_delivery.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.miverex.mandai_delivery.Host;
import com.miverex.mandai_delivery.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.LocalDate;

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
        // Opening through the signed-in list gives the detail whatever extras the row's button
        // really puts in its intent.
        Intent intent = MainFragmentTest.tapRow(position, R.id.viewDetail);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The cast holds because the started class name was checked on the line above.
        return loaded((MainActivity) Host.launch(intent));
    }

    private static MainActivity loaded(MainActivity detail) {
        RecyclerView items = detail.findViewById(R.id.item_list);
        assertTrue(Host.until(() -> items.getAdapter() != null, 5000));
        return detail;
    }

    /** Opens the detail of an order as its list row does. */
    private static MainActivity detail(String orderId, String status, String paymentType, String paymentStatus) throws Exception {
        // Signs in first, matching the state in which a list row can be tapped.
        Host.signIn();
        // For example, detail("101", "0", "0", "1") opens order 101 with status "0", payment type
        // "0" and payment status "1".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("UO_id", orderId).putExtra("status", status)
                .putExtra("payment_type", paymentType).putExtra("payment_status", paymentStatus);
        return loaded(Robolectric.buildActivity(MainActivity.class, intent).setup().get());
    }

    private static int statusIcon(MainActivity detail, int id) {
        // Robolectric's drawable shadow records the resource a drawable was made from, so icons
        // can be compared with R.drawable ids.
        return shadowOf(((ImageView) detail.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void viewDetailShowsAddressAmountsProgressAndItems() throws Exception {
        MainActivity detail = detailOfRow(0);
        assertTrue(Host.text(detail, R.id.address_text).contains("Flat 4, Shanti Apartments,Karve Road,Kothrud,\nPune-411038"));
        assertEquals("Rs.135", Host.text(detail, R.id.sub_total));
        assertEquals("Rs.145", Host.text(detail, R.id.total_payble));
        assertEquals("Pay On Delivery", Host.text(detail, R.id.pay_on_delivery));
        // The order at row 0 shows the first progress step done and the second still open.
        assertEquals(R.drawable.ic_action_right_circle, statusIcon(detail, R.id.status1));
        assertEquals(R.drawable.circle_white, statusIcon(detail, R.id.status2));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.item_list)).getAdapter().getItemCount());
        Rect address = new Rect();
        Rect button = new Rect();
        // getGlobalVisibleRect returns false for a view not on screen; requiring a non-empty
        // address rectangle keeps the overlap check below meaningful.
        assertTrue(detail.findViewById(R.id.address_text).getGlobalVisibleRect(address) && !address.isEmpty());
        assertTrue(detail.findViewById(R.id.material_delivered).getGlobalVisibleRect(button));
        // The delivered button must start at or below the address's bottom edge, so the two never
        // overlap.
        assertTrue(button.top >= address.bottom);
    }

    @Test
    public void eachDateShowsInItsOwnView() throws Exception {
        MainActivity detail = detail("101", "0", "0", "1");
        // Expected dates are built from the current day with the screen's display pattern, because
        // the seeded dates are relative to today.
        SimpleDateFormat shown = new SimpleDateFormat("dd MMM yyyy");
        // java.sql.Date.valueOf turns the LocalDate into a Date that SimpleDateFormat can format;
        // delivery is expected today and placement one day earlier.
        assertEquals(shown.format(java.sql.Date.valueOf(LocalDate.now())), Host.text(detail, R.id.delivery_date));
        assertEquals(shown.format(java.sql.Date.valueOf(LocalDate.now().minusDays(1))), Host.text(detail, R.id.placedOn_date));
    }

    @Test
    public void adminNoteShowsOnlyWhenThereIsOne() throws Exception {
        MainActivity noted = detail("101", "0", "0", "1");
        assertEquals(View.VISIBLE, noted.findViewById(R.id.admin_note_layout).getVisibility());
        // The note is shown with the "Admin Note : " prefix in front of the stored text.
        assertEquals("Admin Note : Ring the bell twice", Host.text(noted, R.id.admin_note));
        MainActivity plain = detail("102", "1", "0", "1");
        // Order 102 has no note, so the whole note layout is hidden, not just its text.
        assertEquals(View.GONE, plain.findViewById(R.id.admin_note_layout).getVisibility());
    }

    @Test
    public void qrIconOpensThePopupAndCloseDismissesIt() throws Exception {
        MainActivity detail = detail("102", "1", "0", "1");
        detail.findViewById(R.id.qr_code_img).performClick();
        // The popup is not among the activity's views, so it is taken from the application's
        // shadow as the latest one shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ImageView image = popup.getContentView().findViewById(R.id.image);
        // For order 102 the popup shows the no_item drawable.
        assertEquals(R.drawable.no_item, shadowOf(image.getDrawable()).getCreatedFromResId());
        popup.getContentView().findViewById(R.id.close).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void markDeliveredNeedsAModeThenPostsCashWithTheComment() throws Exception {
        MainActivity detail = detailOfRow(1);
        detail.findViewById(R.id.material_delivered).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Submitting before a payment mode is picked must be refused with a toast, and the dialog
        // stays usable.
        dialog.findViewById(R.id.submit).performClick();
        assertEquals("Please select Payment type", ShadowToast.getTextOfLatestToast());

        dialog.findViewById(R.id.cash).performClick();
        ((EditText) dialog.findViewById(R.id.comment)).setText("left with guard");
        dialog.findViewById(R.id.submit).performClick();
        // Delivering restarts the detail screen; the next started intent is kept so the reloaded
        // screen can be checked, and the old one finishes.
        Intent reload = Host.nextStarted(5000);
        assertTrue(detail.isFinishing());
        // The stored comment is "Payment by : " with the mode, a newline, and then the typed
        // comment.
        assertEquals("Payment by : Cash\nleft with guard", Host.server().order("102").getString("UO_delivery_comment"));

        // Row 1 is order 102; after the reload its delivered button is gone, the fourth step is
        // ticked and the payment label reads as paid.
        MainActivity reloaded = loaded((MainActivity) Host.launch(reload));
        assertEquals(View.GONE, reloaded.findViewById(R.id.material_delivered).getVisibility());
        assertEquals(R.drawable.ic_action_right_circle, statusIcon(reloaded, R.id.status4));
        assertEquals("Amount Paid On Delivery", Host.text(reloaded, R.id.pay_on_delivery));
    }
}
