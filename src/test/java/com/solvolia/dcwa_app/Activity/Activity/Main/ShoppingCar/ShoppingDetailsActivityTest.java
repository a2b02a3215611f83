/*
 * Covers the sale-cart checkout in ShoppingDetailsActivity, coupon selection in UseCouponActivity,
 * and payment from OrderDetailsActivity for user 1. checkoutFromCart rebuilds user 1's cart as a
 * single row and drives the cart fragment to produce the checkout intent. started scans started
 * intents for a given activity, ordersOf1 snapshots user 1's orders, and orderDetails opens an
 * order and presses its pay button. The tests cover a coupon-discounted order paid by balance,
 * backing out of the coupon list, and a refused balance payment followed by an unpaid Alipay
 * answer.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.ShoppingCar;

import static com.solvolia.dcwa_server.Store.m;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvolia.dcwa_app.Activity.Activity.Main.Home.MainOther.UseCouponActivity;
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.Order.MyOderActivity;
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.Order.OrderDetailsActivity;
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.PaySuccessActivity;
import com.solvolia.dcwa_app.Activity.Fragment.FragmentShoppingCar;
import com.solvolia.dcwa_app.Activity.Fragment.ShopCar.FragmentShoppingCarSell;
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.MyCouponAdapter;
import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ShoppingDetailsActivityTest extends AppTestBase {

    private static Intent started(Class<?> c) {
        // Intents that do not match are consumed while scanning, so a later call cannot find them
        // again.
        Intent i;
        while ((i = nextStarted()) != null) if (i.getComponent().getClassName().equals(c.getName())) return i;
        // Running out of started intents means the activity was never started, which fails the
        // test.
        throw new AssertionError(c.getSimpleName() + " was not started");
    }

    private static List<Map<String, Object>> ordersOf1() {
        synchronized (server.store) {
            // Collecting into a new list lets callers count and index the result after the lock is
            // released.
            return server.store.where("orders", "user", "1").stream().collect(Collectors.toList());
        }
    }

    /** Checks out the one cart row of user 1 (two of spec 3011, 89 each) from the sale cart. */
    private static Intent checkoutFromCart() {
        synchronized (server.store) {
            // Clearing user 1's rows first makes the cart hold exactly one row, whatever earlier
            // tests left.
            server.store.t("cart").removeIf(c -> "1".equals(String.valueOf(c.get("user"))));
            server.store.add("cart", m("id", 92001L, "user", 1L, "spec", 3011L, "pid", 301L, "salerent", "0", "num", 2L, "time", "t"));
        }
        // A bare FragmentActivity hosts the cart fragment, so no app screen has to be navigated to
        // reach it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentShoppingCar cart = new FragmentShoppingCar();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, cart).commitNow();
        waitFor(() -> !cart.getChildFragmentManager().getFragments().isEmpty());
        // The first child fragment is taken as the sale tab, which matches the row's "salerent" of
        // "0".
        FragmentShoppingCarSell sell = (FragmentShoppingCarSell) cart.getChildFragmentManager().getFragments().get(0);
        // Waiting for exactly one model ensures the added row has loaded before it is checked.
        waitFor(() -> sell.getShoppingCarModels().size() == 1);
        // The row is checked through a fresh view from the adapter, then the buy button starts the
        // checkout.
        sell.getAdapter().getView(0, null, new FrameLayout(host)).findViewById(R.id.tv_check).performClick();
        sell.getTvBuy().performClick();
        return started(ShoppingDetailsActivity.class);
    }

    private static OrderDetailsActivity orderDetails(String id) {
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, new Intent(context(), OrderDetailsActivity.class)
                .putExtra("id", id).putExtra("salerent", "0")).setup().get();
        waitFor(() -> ((TextView) details.findViewById(R.id.tv_order_num)).getText().length() > 0);
        // tv2 opens the pay popup, whose rows the callers then press.
        details.findViewById(R.id.tv2).performClick();
        return details;
    }

    @Test
    public void checkoutWithACouponPlacesOneDiscountedOrderAndTheBalancePaysIt() {
        loginAs("1");
        synchronized (server.store) {
            // Seeding 500 gives a known balance for the later payment.
            server.store.user("1").put("amount", 500L);
            server.store.get("coupons", "1661").put("statu", 1L);
        }
        int before = ordersOf1().size();
        ActivityController<ShoppingDetailsActivity> c = Robolectric.buildActivity(ShoppingDetailsActivity.class, checkoutFromCart()).setup();
        ShoppingDetailsActivity checkout = c.get();
        waitFor(() -> ((TextView) checkout.findViewById(R.id.tv_name)).getText().length() > 0);
        checkout.findViewById(R.id.tv_commit).performClick();
        waitFor(() -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // The checkout asks whether to use an available coupon, and confirming opens
        // UseCouponActivity.
        assertEquals("有可使用的代金券,是否使用", ((TextView) latestPopup().findViewById(R.id.hint_content)).getText().toString());
        latestPopup().findViewById(R.id.confirm).performClick();

        UseCouponActivity use = Robolectric.buildActivity(UseCouponActivity.class, started(UseCouponActivity.class)).setup().get();
        RecyclerView rv = use.findViewById(R.id.rv_data_list);
        MyCouponAdapter adapter = (MyCouponAdapter) rv.getAdapter();
        waitFor(() -> adapter.getItemCount() > 0);
        int idx = 0;
        while (!"1661".equals(adapter.getMDatas().get(idx).getId())) idx++;
        // A view holder is created and bound by hand so the use button of that row can be clicked
        // without RecyclerView layout.
        MyCouponAdapter.ViewHolder h = adapter.onCreateViewHolder(rv, adapter.getItemViewType(idx));
        adapter.onBindViewHolder(h, idx);
        h.itemView.findViewById(R.id.tv_use).performClick();
        assertEquals(true, use.isFinishing());

        // Replays the checkout returning to the foreground after UseCouponActivity finishes; the
        // order is only expected after this.
        c.pause().stop().restart().resume();
        waitFor(checkout::isFinishing);
        assertEquals(before + 1, ordersOf1().size());
        Map<String, Object> order = ordersOf1().get(ordersOf1().size() - 1);
        assertEquals("1661", String.valueOf(order.get("coupon")));
        // Two items at 89 make 178; the stored 168 shows that coupon 1661 took 10 off.
        assertEquals(168.0, ((Number) order.get("amountreal")).doubleValue(), 0.001);
        // Placing the order also starts MyOderActivity; started fails if it did not.
        started(MyOderActivity.class);

        // paid by balance
        OrderDetailsActivity details = orderDetails(String.valueOf(order.get("id")));
        latestPopup().findViewById(R.id.tv0).performClick();
        latestPopup().findViewById(R.id.confirm).performClick();
        waitFor(details::isFinishing);
        started(PaySuccessActivity.class);
        synchronized (server.store) {
            assertEquals("3", String.valueOf(order.get("statu")));
            // 500 - 168 = 332: the balance is charged the discounted total, not 178.
            assertEquals(332.0, ((Number) server.store.user("1").get("amount")).doubleValue(), 0.001);
        }
    }

    @Test
    public void backingOutOfTheCouponsPlacesNoOrder() {
        loginAs("1");
        int before = ordersOf1().size();
        ActivityController<ShoppingDetailsActivity> c = Robolectric.buildActivity(ShoppingDetailsActivity.class, checkoutFromCart()).setup();
        // ll_count opens the coupon list directly, without the submit popup.
        c.get().findViewById(R.id.ll_count).performClick();
        UseCouponActivity use = Robolectric.buildActivity(UseCouponActivity.class, started(UseCouponActivity.class)).setup().get();
        // Leaving through the back button selects no coupon.
        use.findViewById(R.id.backImage).performClick();
        c.pause().stop().restart().resume();
        // Idling the main looper for a second gives any delayed order request time to run before
        // the count is compared.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(before, ordersOf1().size());
    }

    @Test
    public void aLowBalanceIsRefusedAndAlipaysUnpaidAnswerLeavesTheOrderUnpaid() {
        loginAs("1");
        Map<String, Object> order;
        synchronized (server.store) {
            // A balance of 1 is below the order total, so the balance payment is refused.
            server.store.user("1").put("amount", 1L);
            // A copy of order 1734 with a new id and statu "1" gives an unpaid order to pay
            // without touching 1734.
            order = new LinkedHashMap<>(server.store.get("orders", "1734"));
            order.put("id", 93001L);
            order.put("statu", "1");
            server.store.add("orders", order);
        }
        orderDetails("93001");
        latestPopup().findViewById(R.id.tv0).performClick();
        latestPopup().findViewById(R.id.confirm).performClick();
        // The refusal toast quotes the current balance of 1.
        waitFor(() -> "余额不足，当前余额¥1".equals(ShadowToast.getTextOfLatestToast()));

        // A second details screen supplies a fresh pay popup for the Alipay attempt.
        orderDetails("93001");
        latestPopup().findViewById(R.id.tv2).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast().contains("Alipay"));
        // An unpaid Alipay answer leaves statu at "1".
        assertEquals("1", String.valueOf(order.get("statu")));
    }
}
