/*
 * Drives joining a group buy in TuanGouDetailsActivity. open logs in and checks that the join
 * button starts with its not-joined text. joinAndPay steps through the join, confirm, address and
 * pay popups in order, finding each as the latest popup. Results are checked on the button text,
 * toasts, the user's balance and the group buy's "members" list in the server store, for a balance
 * payment, an unpaid Alipay answer, a cancelled WeChat payment and a server refusal.
 */
package com.solvolia.dcwa_app.Activity.Activity.NewVersion3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solvolia.dcwa_app.Adapter.MessageEvent;
import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;
import com.solvolia.dcwa_app.Utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class TuanGouDetailsActivityTest extends AppTestBase {

    private static ActivityController<TuanGouDetailsActivity> open(String user, String id) {
        loginAs(user);
        Intent i = new Intent(context(), TuanGouDetailsActivity.class).putExtra("id", id);
        ActivityController<TuanGouDetailsActivity> c = Robolectric.buildActivity(TuanGouDetailsActivity.class, i).setup();
        // settle lets the details load, so the join button shows the server's state before it is
        // checked.
        settle();
        assertEquals("参与拼团", joinText(c.get()));
        return c;
    }

    private static String joinText(TuanGouDetailsActivity a) {
        return ((TextView) a.findViewById(R.id.tv_join)).getText().toString();
    }

    /** Join → confirm → first address → the pay row (tv0 balance, tv1 WeChat, tv2 Alipay). */
    private static void joinAndPay(TuanGouDetailsActivity a, int payRow) {
        a.findViewById(R.id.tv_join).performClick();
        latestPopup().findViewById(R.id.confirm).performClick();
        // The address list sits in the popup that confirming opens, and it is filled
        // asynchronously.
        ListView addresses = latestPopup().findViewById(R.id.listView);
        waitFor(() -> addresses.getAdapter().getCount() > 0);
        // Picking the first address opens the pay popup, so the next latestPopup call returns it.
        addresses.performItemClick(addresses.getAdapter().getView(0, null, addresses), 0, 0);
        latestPopup().findViewById(payRow).performClick();
    }

    private static List<Object> members(int id) {
        return (List<Object>) server.store.get("groupbuys", id).get("members");
    }

    @Test
    public void aGroupBuyJoinedAndPaidByBalanceShowsAsJoined() {
        TuanGouDetailsActivity a = open("1", "1604").get();
        // The balance is read after login and before paying, so the comparison does not depend on
        // earlier tests.
        double before = ((Number) server.store.user("1").get("amount")).doubleValue();
        joinAndPay(a, R.id.tv0);
        waitFor(() -> joinText(a).equals("您已参团"));
        assertEquals("参团成功", ShadowToast.getTextOfLatestToast());
        // Group buy 1604 charges 200 to the balance.
        assertEquals(before - 200, ((Number) server.store.user("1").get("amount")).doubleValue(), 0.001);
    }

    @Test
    public void anUnpaidAlipayAnswerLeavesTheGroupBuyUnpaid() {
        TuanGouDetailsActivity a = open("1", "1605").get();
        joinAndPay(a, R.id.tv2);
        // The Alipay answer reports that nothing was paid, so the button keeps its join text and
        // no member is added.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("nothing was paid"));
        assertEquals("参与拼团", joinText(a));
        assertTrue(members(1605).isEmpty());
    }

    @Test
    public void aCancelledWeChatPaymentIsNotAJoin() {
        ActivityController<TuanGouDetailsActivity> c = open("1", "1606");
        joinAndPay(c.get(), R.id.tv1);
        // Both conditions must hold before the cancel is posted: the server has a pending payment,
        // and "1" is stored under team_wx_pay in the "WX" preferences.
        waitFor(() -> server.pendingPayments.size() > 0 && "1".equals(context().getSharedPreferences("WX", 0).getString("team_wx_pay", "")));
        // The event carries "-2" as the WeChat result, the value this test uses for a cancelled
        // payment.
        EventBus.getDefault().post(new MessageEvent(Utils.WX_Pay_FLAG, "", "-2"));
        // Resetting the toasts means any success toast raised during the restart below would be
        // the latest one.
        ShadowToast.reset();
        // Cycling the lifecycle checks that coming back after the cancelled payment still reports
        // no join.
        c.pause().stop().restart().start().resume();
        waitFor(() -> true);
        assertNotEquals("参团成功", ShadowToast.getTextOfLatestToast());
        assertEquals("参与拼团", joinText(c.get()));
        assertTrue(members(1606).isEmpty());
    }

    @Test
    public void aServerRefusalShowsTheServersMessage() {
        TuanGouDetailsActivity a = open("2", "1607").get();
        joinAndPay(a, R.id.tv0);
        // User 2's balance of 50 is refused, and the server's message, quoting that balance, is
        // shown as the toast.
        waitFor(() -> "余额不足，当前余额¥50".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(members(1607).contains(2));
    }
}
