/*
 * Covers the referral dashboard for user 1. It seeds commission and balance, checks each figure
 * the dashboard shows against the store, and moves 10 from commission to balance. It also opens
 * the commission log, the team list and one member's orders from the dashboard.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Mime.Distribution;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;
import com.solvolia.dcwa_server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

public class RecommendedAwardsActivityTest extends AppTestBase {

    /**
     * Reads a numeric user field under the store lock, whatever number type was stored.
     */
    private static double num(String user, String key) {
        synchronized (server.store) {
            return ((Number) server.store.user(user).get(key)).doubleValue();
        }
    }

    @Test
    public void theDashboardShowsTheSeededCommissionAndMovesSomeToTheBalance() {
        loginAs("1");
        synchronized (server.store) {
            server.store.user("1").put("commission", 88.5);
            // Seeded as a long, so 500 + 10 later reads back as 510.0.
            server.store.user("1").put("amount", 500L);
        }
        RecommendedAwardsActivity home = Robolectric.buildActivity(RecommendedAwardsActivity.class).setup().get();
        TextView usable = home.findViewById(R.id.tv_cashamount);
        // Waiting for the usable commission means the dashboard has loaded, so the other fields
        // are read without further waits.
        waitFor(() -> "88.5".equals(usable.getText().toString()));
        List<Map<String, Object>> logs = server.store.where("commissions", "user", "1");
        // The expected total is the sum of all of user 1's commission log amounts.
        double total = logs.stream().mapToDouble(l -> ((Number) l.get("amount")).doubleValue()).sum();
        // The expected text is built with `Store.money` and `Store.s`, so it matches the server's
        // number format.
        assertEquals(Store.s(Store.money(total)), ((TextView) home.findViewById(R.id.tv_all_money)).getText().toString());
        // The team count is the number of users whose referrer is 1, shown with a trailing ">".
        assertEquals(server.store.where("users", "referrer", "1").size() + ">", ((TextView) home.findViewById(R.id.tv_myteam)).getText().toString());
        assertEquals(logs.size() + ">", ((TextView) home.findViewById(R.id.tv_bill)).getText().toString());
        assertEquals("YQ1", ((TextView) home.findViewById(R.id.tv_invitation)).getText().toString());

        home.findViewById(R.id.btn_recharges).performClick();
        Intent toBalance = nextStarted();
        // The balance-move screen gets the usable commission as its `money` extra.
        assertEquals("88.5", toBalance.getStringExtra("money"));
        RechargesActivity move = Robolectric.buildActivity(RechargesActivity.class, toBalance).setup().get();
        ((EditText) move.findViewById(R.id.et_money)).setText("10");
        move.findViewById(R.id.btn_recharges).performClick();
        waitFor(move::isFinishing);
        // 88.5 - 10 = 78.5 in commission, and the same 10 is added to amount: 500 + 10 = 510.
        assertEquals(78.5, num("1", "commission"), 0.001);
        assertEquals(510.0, num("1", "amount"), 0.001);
    }

    @Test
    public void theTeamAndTheCommissionLogOpenFromTheDashboard() {
        loginAs("1");
        RecommendedAwardsActivity home = Robolectric.buildActivity(RecommendedAwardsActivity.class).setup().get();
        int logs = server.store.where("commissions", "user", "1").size();
        // Waiting for the bill count on the dashboard also waits for the log to load.
        waitFor(() -> (logs + ">").equals(((TextView) home.findViewById(R.id.tv_bill)).getText().toString()));
        home.findViewById(R.id.tv_bill).performClick();
        BillDetailsActivity bills = Robolectric.buildActivity(BillDetailsActivity.class, nextStarted()).setup().get();
        // The bill list is checked straight after setup, so it must be filled without a server
        // round trip.
        assertEquals(logs, ((RecyclerView) bills.findViewById(R.id.rv_bill)).getAdapter().getItemCount());

        home.findViewById(R.id.tv_myteam).performClick();
        MyTeamActivity team = Robolectric.buildActivity(MyTeamActivity.class, nextStarted()).setup().get();
        RecyclerView members = team.findViewById(R.id.rv_myteam);
        waitFor(() -> members.getAdapter().getItemCount() == server.store.where("users", "referrer", "1").size());
        // The first team member's row opens that member's order details.
        boundRow(members, 0).findViewById(R.id.team).performClick();
        MyTeamDetailsActivity one = Robolectric.buildActivity(MyTeamDetailsActivity.class, nextStarted()).setup().get();
        RecyclerView orders = one.findViewById(R.id.rv_myteam_details);
        // Only a non-empty list is required for the member's orders.
        waitFor(() -> orders.getAdapter().getItemCount() > 0);
    }
}
