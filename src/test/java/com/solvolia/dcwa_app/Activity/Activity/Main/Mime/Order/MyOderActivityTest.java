/*
 * Drives the order list screen of MyOderActivity against the test server, whose store both seeds
 * the orders and is read back to check results. tab opens the activity on a given tab and finds
 * that tab's list, indexOf locates an order row by id, and statu reads an order's stored status.
 * Each test waits for the row, clicks a button in a freshly built row view, confirms the popup,
 * then checks both the list and the store.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Mime.Order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.Order.OrderFragment.FragmentDFK;
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.Order.OrderFragment.FragmentDHH;
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.Order.OrderFragment.FragmentDSH;
import com.solvolia.dcwa_app.Adapter.Model.MyOrderModel;
import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyOderActivityTest extends AppTestBase {

    /** The order list of the tab at index tab, shown first. */
    private static ListView tab(int tab, Class<?> fragment) {
        // The tab index travels as the "location" extra, and the fragment is then polled for
        // because it may be attached only after setup returns.
        MyOderActivity act = Robolectric.buildActivity(MyOderActivity.class,
                new Intent(context(), MyOderActivity.class).putExtra("location", tab)).setup().get();
        // A one-slot array lets the lambda hand the found fragment out, since a lambda can only
        // capture effectively final locals.
        Fragment[] f = new Fragment[1];
        waitFor(() -> (f[0] = act.getSupportFragmentManager().getFragments().stream().filter(fragment::isInstance).findFirst().orElse(null)) != null);
        return f[0].getView().findViewById(R.id.dataList);
    }

    private static int indexOf(ListView list, String id) {
        ListAdapter a = list.getAdapter();
        // Linear scan of the adapter; it returns -1 when the id is absent, which the tests use to
        // detect that a row has left the list.
        for (int i = 0; i < a.getCount(); i++) if (id.equals(((MyOrderModel) a.getItem(i)).getId())) return i;
        return -1;
    }

    private static String statu(String id) {
        synchronized (server.store) {
            // String.valueOf lets the check hold whether the status is stored as a String or a
            // number.
            return String.valueOf(server.store.get("orders", id).get("statu"));
        }
    }

    @Test
    public void anUnpaidOrderCancelledLeavesTheUnpaidTab() {
        loginAs("1");
        ListView unpaid = tab(0, FragmentDFK.class);
        waitFor(() -> indexOf(unpaid, "1731") >= 0);
        settle();
        // The row is built straight from the adapter with a detached parent, so the click reaches
        // the row's listeners without the ListView having laid out any child; settle runs first so
        // the index refers to a stable list.
        unpaid.getAdapter().getView(indexOf(unpaid, "1731"), null, new FrameLayout(context())).findViewById(R.id.tv1).performClick();
        latestPopup().findViewById(R.id.confirm).performClick();
        waitFor(() -> indexOf(unpaid, "1731") < 0);
        synchronized (server.store) {
            // Cancelling an unpaid order removes it from the store, not just from the tab.
            assertNull(server.store.get("orders", "1731"));
        }
    }

    @Test
    public void aReceivedRentalOrderMovesToTheReturnTab() {
        loginAs("1");
        synchronized (server.store) {
            // Status "4" is what puts order 1732 in the tab at index 1 when the list loads.
            server.store.get("orders", "1732").put("statu", "4");
        }
        ListView toReceive = tab(1, FragmentDSH.class);
        waitFor(() -> indexOf(toReceive, "1732") >= 0);
        settle();
        View row = toReceive.getAdapter().getView(indexOf(toReceive, "1732"), null, new FrameLayout(context()));
        assertEquals(View.GONE, row.findViewById(R.id.tv_price).getVisibility());   // a rental shows no sale price
        row.findViewById(R.id.tv2).performClick();
        latestPopup().findViewById(R.id.confirm).performClick();
        waitFor(() -> indexOf(toReceive, "1732") < 0);
        // Confirming receipt moves the stored status from "4" to "15", and the order then shows in
        // the tab at index 2.
        assertEquals("15", statu("1732"));
        ListView toReturn = tab(2, FragmentDHH.class);
        waitFor(() -> indexOf(toReturn, "1732") >= 0);
    }
}
