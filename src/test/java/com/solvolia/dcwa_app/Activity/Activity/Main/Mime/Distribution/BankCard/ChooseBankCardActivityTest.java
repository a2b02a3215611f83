/*
 * Covers bank cards for user 4: adding a card through the new-card screen, seeing it in the
 * picker, deleting it, and refusing a card with an empty field. The picker's controller is kept so
 * the test can bring it back to the front after the add screen closes.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Mime.Distribution.BankCard;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ChooseBankCardActivityTest extends AppTestBase {

    /**
     * Fills all four fields and taps add; any field may be passed empty to test refusal.
     */
    private static NewBankCardActivity fill(NewBankCardActivity add, String number, String user, String bank, String site) {
        ((EditText) add.findViewById(R.id.et_bankcard_number)).setText(number);
        ((EditText) add.findViewById(R.id.et_bankcard_username)).setText(user);
        ((EditText) add.findViewById(R.id.et_bankname)).setText(bank);
        ((EditText) add.findViewById(R.id.et_open_name)).setText(site);
        add.findViewById(R.id.btn_add).performClick();
        return add;
    }

    @Test
    public void aCardAddedShowsInThePickerAndCanBeDeleted() {
        loginAs("4");
        // The controller is kept so the picker can be paused and resumed later.
        ActivityController<ChooseBankCardActivity> c = Robolectric.buildActivity(ChooseBankCardActivity.class).setup();
        settle();
        RecyclerView cards = c.get().findViewById(R.id.rv_choose_bank);
        // The header starts the new-card screen, which is built from that exact intent.
        c.get().findViewById(R.id.un_title).performClick();
        NewBankCardActivity add = Robolectric.buildActivity(NewBankCardActivity.class, nextStarted()).setup().get();
        fill(add, "6222020000000000999", "张三", "建设银行", "杭州支行");
        // The add screen finishes only after a successful save, so this waits for the server.
        waitFor(add::isFinishing);
        // Cycles the picker back to the foreground, as when the user returns from the add screen.
        c.pause().stop().restart().resume();
        waitFor(() -> cards.getAdapter().getItemCount() == 1);
        // Reads the bound row 0, since a RecyclerView row needs binding before its text can be
        // checked.
        assertEquals("建设银行", ((TextView) boundRow(cards, 0).findViewById(R.id.tv_card_name)).getText().toString());

        boundRow(cards, 0).findViewById(R.id.btn_delete).performClick();
        latestPopup().findViewById(R.id.confirm).performClick();
        waitFor(() -> cards.getAdapter().getItemCount() == 0);
        synchronized (server.store) {
            // Bank cards are keyed by user id as text here, unlike the numeric key of addresses.
            assertEquals(0, server.store.where("bankCards", "user", "4").size());
        }
    }

    @Test
    public void aNewCardWithAnEmptyFieldIsRefused() {
        loginAs("4");
        NewBankCardActivity add = Robolectric.buildActivity(NewBankCardActivity.class).setup().get();
        // An empty branch field and then an empty card number both give the same toast.
        fill(add, "6222020000000000999", "张三", "建设银行", "");
        assertEquals("请先完善信息", ShadowToast.getTextOfLatestToast());
        fill(add, "", "张三", "建设银行", "杭州支行");
        assertEquals("请先完善信息", ShadowToast.getTextOfLatestToast());
        synchronized (server.store) {
            assertEquals(0, server.store.where("bankCards", "user", "4").size());
        }
    }
}
