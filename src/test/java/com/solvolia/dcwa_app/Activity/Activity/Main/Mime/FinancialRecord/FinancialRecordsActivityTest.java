/*
 * Seeds user 1's balance and spending, checks their formatted text, and checks that the goods tab
 * and the bookings tab each list that user's bills of their own mode, up to one page.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Mime.FinancialRecord;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FinancialRecordsActivityTest extends AppTestBase {

    /**
     * Counts user 1's bills by `mode`, compared as text since the stored type may vary.
     */
    private static long bills(String mode) {
        synchronized (server.store) {
            return server.store.where("bills", "user", "1").stream().filter(b -> mode.equals(String.valueOf(b.get("mode")))).count();
        }
    }

    @Test
    public void theBalanceSpendAndTheBillsOfEachKindShow() {
        loginAs("1");
        synchronized (server.store) {
            server.store.user("1").put("amount", 500L);
            // Stored as longs; the screen shows them with the yuan sign and two decimals, as 500
            // becomes "¥500.00".
            server.store.user("1").put("outlay", 120L);
        }
        FinancialRecordsActivity act = Robolectric.buildActivity(FinancialRecordsActivity.class).setup().get();
        TextView balance = act.findViewById(R.id.tv_balance);
        waitFor(() -> "账户余额：¥500.00".equals(balance.getText().toString()));
        assertEquals("¥120.00", ((TextView) act.findViewById(R.id.tv_consumption_expenditure)).getText().toString());
        // The two tab fragments are attached late, so they are awaited before their views are
        // used.
        waitFor(() -> act.getSupportFragmentManager().getFragments().size() >= 2);
        // Fragment 0 lists mode "0" bills and fragment 1 lists mode "1", as the counts below pair
        // them.
        ListView goods = act.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.dataList);
        ListView bookings = act.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.dataList);
        // Each tab shows at most 10 rows, so 13 bills of a mode would show as 10.
        waitFor(() -> goods.getAdapter().getCount() == Math.min(10, bills("0")) && bookings.getAdapter().getCount() == Math.min(10, bills("1")));
    }
}
