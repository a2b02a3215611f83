/*
 * Checks that choosing a fixed recharge amount fills the amount field, and that starting Alipay
 * and WeChat payments leaves the user's balance unchanged. The balance is read from the server
 * store before the activity opens and compared after both pay buttons have been pressed.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Mime;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.GridView;

import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RechargeActivityTest extends AppTestBase {

    @Test
    public void aFixedAmountIsChosenAndAlipaysUnpaidAnswerLeavesTheBalance() {
        loginAs("2");
        double before;
        synchronized (server.store) {
            before = ((Number) server.store.user("2").get("amount")).doubleValue();
        }
        RechargeActivity act = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        GridView amounts = act.findViewById(R.id.dataList);
        // The grid is filled from the server, and three amounts are expected.
        waitFor(() -> amounts.getAdapter().getCount() == 3);
        // Clicking position 1 fills the amount field with "100".
        amounts.performItemClick(null, 1, 1);
        assertEquals("100", ((EditText) act.findViewById(R.id.edt_number)).getText().toString());

        act.findViewById(R.id.recharge_aliplay).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Alipay"));
        act.findViewById(R.id.recharge_wechat).performClick();
        // Two pending payments on the server show that both pay buttons reached it before the
        // balance is compared.
        waitFor(() -> server.pendingPayments.size() >= 2);
        synchronized (server.store) {
            assertEquals(before, ((Number) server.store.user("2").get("amount")).doubleValue(), 0.001);
        }
    }
}
