/*
 * Exercises booking records: OrderRecordActivity's first fragment lists bookings, and
 * OrderRecordDetailsActivity pays one. Bookings live in the server's "bookings" table, which the
 * tests seed and read back under its lock. One test cancels an unpaid booking and expects it gone
 * from both the list and the store. The other pays by balance and expects a new status, a
 * deduction from the balance and a start of PaySuccessActivity.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Mime.OrderRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.PaySuccessActivity;
import com.solvolia.dcwa_app.Adapter.Model.OrderRecordModel;
import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OrderRecordActivityTest extends AppTestBase {

    private static int indexOf(ListView list, String id) {
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) if (id.equals(((OrderRecordModel) a.getItem(i)).getId())) return i;
        return -1;
    }

    @Test
    public void anUnpaidBookingCancelledLeavesTheList() {
        loginAs("1");
        OrderRecordActivity act = Robolectric.buildActivity(OrderRecordActivity.class).setup().get();
        // The fragment list is read only after at least one fragment is attached, and the first
        // one is taken as the unpaid list.
        waitFor(() -> !act.getSupportFragmentManager().getFragments().isEmpty());
        ListView unpaid = act.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.dataList);
        waitFor(() -> indexOf(unpaid, "1751") >= 0);
        settle();
        unpaid.getAdapter().getView(indexOf(unpaid, "1751"), null, new FrameLayout(act)).findViewById(R.id.tv1).performClick();
        latestPopup().findViewById(R.id.confirm).performClick();
        waitFor(() -> indexOf(unpaid, "1751") < 0);
        synchronized (server.store) {
            assertNull(server.store.get("bookings", "1751"));
        }
    }

    @Test
    public void aBookingPaidByBalanceShowsPaySuccess() {
        loginAs("1");
        synchronized (server.store) {
            // Seeding 1000 gives a known starting balance; the 300 expected afterwards means the
            // booking charged 700.
            server.store.user("1").put("amount", 1000L);
        }
        OrderRecordDetailsActivity details = Robolectric.buildActivity(OrderRecordDetailsActivity.class,
                new Intent(context(), OrderRecordDetailsActivity.class).putExtra("id", "1752").putExtra("f", "1")).setup().get();
        // Waiting for the order number ensures the details have loaded before any button is
        // pressed.
        waitFor(() -> ((TextView) details.findViewById(R.id.tv_order_num)).getText().toString().contains("R20240902"));
        details.findViewById(R.id.tv2).performClick();
        // tv0 is the balance row of the pay popup, and the next latestPopup call gets the confirm
        // popup it opens.
        latestPopup().findViewById(R.id.tv0).performClick();
        latestPopup().findViewById(R.id.confirm).performClick();
        waitFor(details::isFinishing);
        assertEquals(PaySuccessActivity.class.getName(), nextStarted().getComponent().getClassName());
        synchronized (server.store) {
            // A paid booking is stored with status "2".
            assertEquals("2", String.valueOf(server.store.get("bookings", "1752").get("statu")));
            assertEquals(300.0, ((Number) server.store.user("1").get("amount")).doubleValue(), 0.001);
        }
    }
}
