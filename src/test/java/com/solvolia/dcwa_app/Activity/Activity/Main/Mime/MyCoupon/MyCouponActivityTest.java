/*
 * Tests coupon redemption for user 2. A code typed into the unused tab either adds a coupon, which
 * raises the count in the tab title and fills the list, or is refused with the server's message as
 * a toast.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Mime.MyCoupon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class MyCouponActivityTest extends AppTestBase {

    /**
     * The first tab's title carries the unused count in brackets.
     */
    private static String unusedTab(MyCouponActivity act) {
        return String.valueOf(((TabLayout) act.findViewById(R.id.tabLayout)).getTabAt(0).getText());
    }

    /** Types a code into the unused tab and redeems it. */
    private static View redeem(MyCouponActivity act, String code) {
        // The first fragment is taken to be the unused tab, which holds the code field.
        Fragment unused = act.getSupportFragmentManager().getFragments().get(0);
        View v = unused.getView();
        ((EditText) v.findViewById(R.id.edt_code)).setText(code);
        v.findViewById(R.id.tv_duihuan).performClick();
        return v;
    }

    @Test
    public void aRedeemedCodeAddsACouponAndTheCount() {
        loginAs("2");
        MyCouponActivity act = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        // Settles so the title shows the loaded count of 0 and not an earlier default.
        settle();
        assertEquals("未使用(0)", unusedTab(act));
        redeem(act, "WELCOME20");
        waitFor(() -> {
            // Each poll advances the main looper by 500 ms, so delayed posts that refresh the
            // title get to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return "未使用(1)".equals(unusedTab(act));
        });
        RecyclerView list = act.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_data_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        synchronized (server.store) {
            assertEquals(1, server.store.where("coupons", "user", "2").size());
        }
    }

    @Test
    public void anUnknownCodeIsRefusedWithTheServersMessage() {
        loginAs("2");
        MyCouponActivity act = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        // `redeem` reads fragment 0, so it must wait until the fragments exist.
        waitFor(() -> !act.getSupportFragmentManager().getFragments().isEmpty());
        redeem(act, "NOSUCHCODE");
        // The message comes from the server's reply, not from a check made on the device.
        waitFor(() -> "兑换码不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
