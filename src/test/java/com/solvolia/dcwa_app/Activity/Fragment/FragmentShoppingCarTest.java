/*
 * Tests the cart tab's sale list against cart rows seeded straight into the server store. Checked
 * rows are totalled, count changes from the plus button and from the count popup reach the server,
 * and edit mode deletes a checked row. A second test shows the no-login page for an empty user id
 * and the empty page for a user with no rows.
 */
package com.solvolia.dcwa_app.Activity.Fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.solvolia.dcwa_app.Activity.Fragment.ShopCar.DataEmptyCallback;
import com.solvolia.dcwa_app.Activity.Fragment.ShopCar.FragmentShoppingCarRent;
import com.solvolia.dcwa_app.Activity.Fragment.ShopCar.FragmentShoppingCarSell;
import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;
import com.solvolia.dcwa_app.Utils.Loadsir.NoLoginCallback;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import static com.solvolia.dcwa_server.Store.m;

public class FragmentShoppingCarTest extends AppTestBase {

    /**
     * Adds the cart tab to a new host and waits for its child pages; the first is taken as the
     * sale list, and the test reads the second as the rent list.
     */
    private FragmentShoppingCarSell showSaleCart() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentShoppingCar cart = new FragmentShoppingCar();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, cart).commitNow();
        waitFor(() -> !cart.getChildFragmentManager().getFragments().isEmpty());
        return (FragmentShoppingCarSell) cart.getChildFragmentManager().getFragments().get(0);
    }

    /**
     * Builds row i through the adapter with a throwaway parent, so its buttons can be clicked
     * without the list being laid out.
     */
    private View row(FragmentShoppingCarSell sell, int i) {
        return sell.getAdapter().getView(i, null, new FrameLayout(context()));
    }

    private static Map<String, Object> cartRow(String id) {
        return server.store.get("cart", id);
    }

    @Test
    public void checkedItemsAreTotalledAndACountChangeAndADeleteFollow() {
        loginAs("1");
        // The store is locked while user 1's rows are replaced, so only these three exist when the
        // cart loads.
        synchronized (server.store) {
            server.store.t("cart").removeIf(c -> "1".equals(String.valueOf(c.get("user"))));
            // Rows with salerent "0" go to the sale list and rows with "1" to the rent list, which
            // gives two sale rows and one rent row.
            server.store.add("cart", m("id", 91001L, "user", 1L, "spec", 3011L, "pid", 301L, "salerent", "0", "num", 2L, "time", "t"));
            server.store.add("cart", m("id", 91002L, "user", 1L, "spec", 3151L, "pid", 315L, "salerent", "0", "num", 1L, "time", "t"));
            server.store.add("cart", m("id", 91003L, "user", 1L, "spec", 3021L, "pid", 302L, "salerent", "1", "num", 1L, "time", "t"));
        }
        FragmentShoppingCarSell sell = showSaleCart();
        waitFor(() -> sell.getShoppingCarModels().size() == 2);
        FragmentShoppingCarRent rent = (FragmentShoppingCarRent) sell.getParentFragment().getChildFragmentManager().getFragments().get(1);
        waitFor(() -> rent.getShoppingCarModels().size() == 1);
        // Unit prices as the app received them; later totals are checked against these.
        double p0 = sell.getShoppingCarModels().get(0).getPrice(), p1 = sell.getShoppingCarModels().get(1).getPrice();
        row(sell, 0).findViewById(R.id.tv_check).performClick();
        row(sell, 1).findViewById(R.id.tv_check).performClick();
        // Three is the summed quantity of the checked rows: 2 plus 1.
        assertEquals("结算(3)", sell.getTvBuy().getText().toString());
        assertEquals("208.00", sell.getTvAllPrice().getText().toString());   // 2 × 89 (3011 at its discount) + 30

        // select-all follows the rows' own checks, also after a row was unchecked by hand
        row(sell, 0).findViewById(R.id.tv_check).performClick();
        sell.getTvAllChoose().performClick();
        row(sell, 0).findViewById(R.id.tv_check).performClick();
        sell.getTvAllChoose().performClick();
        assertEquals("结算(3)", sell.getTvBuy().getText().toString());

        // Row 0 goes from 2 to 3; the total updates at once, and row 91001 on the server follows
        // later.
        row(sell, 0).findViewById(R.id.tv_add).performClick();
        assertEquals(p0 * 3 + p1, Double.parseDouble(sell.getTvAllPrice().getText().toString()), 0.01);
        waitFor(() -> "3".equals(String.valueOf(cartRow("91001").get("num"))));

        // the count popup
        row(sell, 1).findViewById(R.id.tv_count).performClick();
        View pop = latestPopup();
        ((EditText) pop.findViewById(R.id.et_count)).setText("4");
        pop.findViewById(R.id.tv_confirm).performClick();
        // Seven is 3 from the first row plus the 4 typed in.
        assertEquals("结算(7)", sell.getTvBuy().getText().toString());
        assertEquals(p0 * 3 + p1 * 4, Double.parseDouble(sell.getTvAllPrice().getText().toString()), 0.01);
        waitFor(() -> "4".equals(String.valueOf(cartRow("91002").get("num"))));

        // edit mode: delete the first row
        FragmentShoppingCar.Companion.getMFragmentShoppingCar().getEditSale().performClick();
        assertEquals("删除", sell.getTvBuy().getText().toString());
        row(sell, 0).findViewById(R.id.tv_check).performClick();
        sell.getTvBuy().performClick();
        latestPopup().findViewById(R.id.confirm).performClick();
        waitFor(() -> sell.getShoppingCarModels().size() == 1);
        assertEquals("91001", sell.getShoppingCarModels().get(0).getId());
        assertEquals(null, cartRow("91002"));
    }

    @Test
    public void theCartShowsTheNoLoginAndEmptyPages() {
        // An empty user id with loginFlag -1 is the logged-out state, the same one that
        // CallBackTest's 501 case leaves.
        context().getSharedPreferences("USER_INFO", 0).edit().putString("userid", "").putInt("loginFlag", -1).commit();
        FragmentShoppingCarSell sell = showSaleCart();
        // The no-login page shows at once, with no reply to wait for.
        assertEquals(NoLoginCallback.class, sell.getMLoadService().getCurrentCallback());

        loginAs("4");
        FragmentShoppingCarSell empty = showSaleCart();
        waitFor(() -> DataEmptyCallback.class.equals(empty.getMLoadService().getCurrentCallback()));
    }
}
