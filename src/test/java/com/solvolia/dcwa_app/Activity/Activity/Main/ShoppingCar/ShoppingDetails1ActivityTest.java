/*
 * Places a buy-now order through ShoppingDetails1Activity for user 1, declines the coupon it
 * offers, and checks the order the server stored. The item arrives packed in the "datas" extra
 * together with "saleOrRent" and "liveId". The orders table is counted before and after the
 * purchase to prove exactly one new order.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.ShoppingCar;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.Order.MyOderActivity;
import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

public class ShoppingDetails1ActivityTest extends AppTestBase {

    @Test
    public void buyingOneItemNowWithoutTheOfferedCouponPlacesOneOrder() {
        loginAs("1");
        synchronized (server.store) {
            // Coupon 1661 is put in statu 1 before checkout; the coupon popup that follows is then
            // declined.
            server.store.get("coupons", "1661").put("statu", 1L);
        }
        List<Map<String, Object>> orders = server.store.t("orders");
        int before = orders.size();
        ShoppingDetails1Activity buy = Robolectric.buildActivity(ShoppingDetails1Activity.class,
                new Intent(context(), ShoppingDetails1Activity.class).putExtra("datas", "3151@img@追光灯@单件@0@30@2")
                        .putExtra("saleOrRent", "0").putExtra("liveId", "")).setup().get();
        waitFor(() -> ((TextView) buy.findViewById(R.id.tv_name)).getText().length() > 0);
        buy.findViewById(R.id.tv_commit).performClick();
        waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // Cancel declines the coupon, so the order is placed without one.
        latestPopup().findViewById(R.id.cancel).performClick();
        waitFor(buy::isFinishing);
        assertEquals(MyOderActivity.class.getName(), nextStarted().getComponent().getClassName());
        synchronized (server.store) {
            assertEquals(before + 1, orders.size());
            Map<String, Object> o = orders.get(orders.size() - 1);
            assertEquals(60.0, ((Number) o.get("amountreal")).doubleValue(), 0.001);
            // With no coupon used, the order totals 60 and its coupon field is empty.
            assertEquals("", String.valueOf(o.get("coupon")));
        }
    }
}
