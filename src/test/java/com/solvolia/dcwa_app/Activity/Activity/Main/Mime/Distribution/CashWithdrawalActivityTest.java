/*
 * Tests commission withdrawal. The screen is given the usable amount as a `money` extra, a bank
 * card is picked through the card picker, and the amount is checked before anything is sent. A
 * valid withdrawal adds one cashout row and lowers the stored commission; a zero balance is
 * refused.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Mime.Distribution;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.Distribution.BankCard.ChooseBankCardActivity;
import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class CashWithdrawalActivityTest extends AppTestBase {

    /**
     * The screen is built with `money` as text, the amount it treats as available.
     */
    private static ActivityController<CashWithdrawalActivity> withdrawal(String money) {
        return Robolectric.buildActivity(CashWithdrawalActivity.class,
                new Intent(context(), CashWithdrawalActivity.class).putExtra("money", money)).setup();
    }

    /** Picks the first card in the picker and comes back. */
    private static void chooseCard(ActivityController<CashWithdrawalActivity> c) {
        c.get().findViewById(R.id.tv_choose_bank).performClick();
        ChooseBankCardActivity picker = Robolectric.buildActivity(ChooseBankCardActivity.class, nextStarted()).setup().get();
        RecyclerView cards = picker.findViewById(R.id.rv_choose_bank);
        waitFor(() -> cards.getAdapter().getItemCount() > 0);
        // `ll` is the row's clickable area, which selects the card and closes the picker.
        boundRow(cards, 0).findViewById(R.id.ll).performClick();
        // Resumes the withdrawal screen so that it receives the picked card.
        c.pause().stop().restart().resume();
    }

    @Test
    public void aWithdrawalOfPartOfTheCommissionIsRecordedAndLowersIt() {
        loginAs("1");
        // Seeds commission 88.5, so that after a withdrawal of 30 the expected remainder is 58.5.
        synchronized (server.store) {
            server.store.user("1").put("commission", 88.5);
        }
        int before = server.store.t("cashouts").size();
        ActivityController<CashWithdrawalActivity> c = withdrawal("88.5");
        // Tapping before a card is picked is refused first, before the amount is checked.
        c.get().findViewById(R.id.btn_confirm).performClick();
        assertEquals("请选择银行卡", ShadowToast.getTextOfLatestToast());

        chooseCard(c);
        // The first card of user 1 belongs to the bank shown here.
        assertEquals("工商银行", ((TextView) c.get().findViewById(R.id.tv_ic_cardid)).getText().toString());
        c.get().findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        // Resets the shadow toasts so the next check sees a new toast and not the one left from
        // the previous tap.
        ShadowToast.reset();
        ((EditText) c.get().findViewById(R.id.et_money)).setText(".");
        c.get().findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());

        ((EditText) c.get().findViewById(R.id.et_money)).setText("30");
        c.get().findViewById(R.id.btn_confirm).performClick();
        // The screen closes only after the server accepts, so the store is read after this.
        waitFor(c.get()::isFinishing);
        synchronized (server.store) {
            assertEquals(before + 1, server.store.t("cashouts").size());
            // 88.5 - 30 = 58.5; the delta covers floating point.
            assertEquals(58.5, ((Number) server.store.user("1").get("commission")).doubleValue(), 0.001);
        }
    }

    @Test
    public void nothingToWithdrawIsRefused() {
        loginAs("1");
        int before = server.store.t("cashouts").size();
        // With `money` set to "0`, any typed amount is refused, here 5.
        ActivityController<CashWithdrawalActivity> c = withdrawal("0");
        chooseCard(c);
        ((EditText) c.get().findViewById(R.id.et_money)).setText("5");
        c.get().findViewById(R.id.btn_confirm).performClick();
        assertEquals("无可提现金额", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.store.t("cashouts").size());
    }
}
