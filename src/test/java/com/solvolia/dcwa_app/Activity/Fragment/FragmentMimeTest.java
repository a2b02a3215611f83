/*
 * Adds the "mine" tab to a plain host as user 1 and waits for the header to show the server's user
 * name and membership level. It then taps each entry in turn and checks which screen each one
 * starts.
 */
package com.solvolia.dcwa_app.Activity.Fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.Address.AddressActivity;
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.Collection.CollectionActivity;
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.Distribution.RecommendedAwardsActivity;
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.FinancialRecord.FinancialRecordsActivity;
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.MyCoupon.MyCouponActivity;
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.MyInfo.MyInfoActivity;
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.Order.MyOderActivity;
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.OrderRecord.OrderRecordActivity;
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.RechargeActivity;
import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FragmentMimeTest extends AppTestBase {

    /**
     * Clicks the view with the given id and asserts that the next started activity is the given
     * screen; if nothing was started, the call on the null intent throws.
     */
    private static void opens(View mine, int id, Class<?> screen) {
        mine.findViewById(id).performClick();
        assertEquals(screen.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theHeaderShowsTheUserAndTheEntriesOpenTheirScreens() {
        loginAs("1");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentMime mime = new FragmentMime();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mime).commitNow();
        View v = mime.getView();
        // The header is filled from the user-info reply, so the test idles until the name appears.
        waitFor(() -> "测试用户".equals(((TextView) v.findViewById(R.id.tv_username)).getText().toString()));
        assertEquals("黄金会员", ((TextView) v.findViewById(R.id.tv_more)).getText().toString());
        while (nextStarted() != null) ;
        opens(v, R.id.tv_username, MyInfoActivity.class);
        opens(v, R.id.ll_money, FinancialRecordsActivity.class);
        opens(v, R.id.my_collection, CollectionActivity.class);
        opens(v, R.id.ll_recharge, RechargeActivity.class);
        opens(v, R.id.ll_address, AddressActivity.class);
        opens(v, R.id.tv_dfk, MyOderActivity.class);
        opens(v, R.id.ll_yuyue, OrderRecordActivity.class);
        opens(v, R.id.tv__center_share, RecommendedAwardsActivity.class);
        opens(v, R.id.tv_coupon, MyCouponActivity.class);
    }
}
