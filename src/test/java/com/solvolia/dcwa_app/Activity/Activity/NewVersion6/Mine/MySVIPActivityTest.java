/*
 * Checks the membership screen as user 1, where the yearly price must load first. Choosing the
 * unpaid option leaves vipEnd empty. A wx payment whose order is confirmed on the server grants
 * membership until one year from today and finishes the screen.
 */
package com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.solvolia.dcwa_app.Adapter.MessageEvent;
import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;
import com.solvolia.dcwa_app.Utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.Set;

public class MySVIPActivityTest extends AppTestBase {

    @Test
    public void theYearlyFeeShowsAndAPaidOrderOpensSvipWhileAnUnpaidAlipayDoesNot() {
        loginAs("1");
        MySVIPActivity a = Robolectric.buildActivity(MySVIPActivity.class).setup().get();
        waitFor(() -> "¥365/年".contentEquals(((TextView) a.findViewById(R.id.tv_price)).getText()));

        a.findViewById(R.id.tv_open).performClick();
        clickText(latestPopup(), "支付宝支付");
        // The unpaid option ends with a toast containing "nothing was paid".
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("nothing was paid"));
        // The stored vipEnd stays an empty string, so no membership was granted.
        assertEquals("", server.store.user("1").get("vipEnd"));

        // Orders pending before the click are recorded so only this purchase's new orders are
        // confirmed.
        Set<String> before = new HashSet<>(server.pendingPayments.keySet());
        a.findViewById(R.id.tv_open).performClick();
        clickText(latestPopup(), "微信支付");
        waitFor(() -> server.pendingPayments.size() > before.size());
        Set<String> orders = new HashSet<>(server.pendingPayments.keySet());
        orders.removeAll(before);
        for (String no : orders) server.confirmPayment(no);            // the WeChat side pays
        EventBus.getDefault().post(new MessageEvent(Utils.WX_Pay_FLAG, "", "0"));
        // The success toast and finishing are asserted right after the post with no wait, so they
        // follow from the event on the same thread.
        assertEquals("会员开通成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // vipEnd must equal today's date plus one year in LocalDate's ISO form.
        assertEquals(LocalDate.now().plusYears(1).toString(), server.store.user("1").get("vipEnd"));
    }
}
