/*
 * Covers withdrawals from the wallet, where the balance screen leads to the withdrawal form. The
 * form's account field opens the account picker, which in turn opens the add-account screen. An
 * added account must show in the picker once it resumes, and picking it fills the form's account
 * type. A valid amount then lowers the stored balance. Other tests check refusals for a missing
 * account or an amount above the balance, and an account added through the wx auth event.
 */
package com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;
import com.solvolia.dcwa_server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class MyWalletActivityTest extends AppTestBase {

    /**
     * Checks that the intent targets cls before building it, so a wrong screen fails on the class
     * name rather than later on a missing view.
     */
    private static <T extends Activity> T start(Intent started, Class<T> cls) {
        assertEquals(cls.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(cls, started).setup().get();
    }

    /**
     * The decor view is the root for the text lookups below, so popups and dialogs are not
     * searched here.
     */
    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    @Test
    public void anAddedAccountShowsInThePickerWithItsTypeAndAWithdrawalToItLowersTheBalance() {
        loginAs("1");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        // The balance is read from the store before the screen loads, so each later expected text
        // and the final arithmetic use this one value.
        double balance = ((Number) server.store.user("1").get("wallet")).doubleValue();
        // The expected text is built with Store.money and Store.s, the same way as the balance
        // label, with a currency sign in front.
        waitFor(() -> ("¥" + Store.s(Store.money(balance))).contentEquals(((TextView) wallet.findViewById(R.id.tv_money)).getText()));
        wallet.findViewById(R.id.tv_withdrawal).performClick();
        MyWithdrawalActivity form = start(nextStarted(), MyWithdrawalActivity.class);
        // The form shows the same formatted balance in its own label, without the currency sign.
        assertEquals("可用余额 " + Store.s(Store.money(balance)) + " 元", ((TextView) form.findViewById(R.id.tv_balance)).getText().toString());

        form.findViewById(R.id.tv_withdrawal_to).performClick();
        ActivityController<MyWithdrawalAccountActivity> picker =
                Robolectric.buildActivity(MyWithdrawalAccountActivity.class, nextStarted()).setup();
        waitFor(() -> findText(root(picker.get()), "账号：test@alipay.example") != null);
        // un_title opens the add screen; the picker is kept as a controller so it can later be
        // cycled through its lifecycle.
        picker.get().findViewById(R.id.un_title).performClick();
        MyAddWithdrawalAccountActivity add = start(nextStarted(), MyAddWithdrawalAccountActivity.class);
        ((EditText) add.findViewById(R.id.edt_account)).setText("new@alipay.example");
        ((EditText) add.findViewById(R.id.edt_name)).setText("张三");
        add.findViewById(R.id.btn_zfb_confirm).performClick();
        // The add screen finishing is taken as the sign that the new account was saved.
        waitFor(add::isFinishing);

        // Pausing, stopping, restarting and resuming the picker mirrors coming back from the add
        // screen, and the wait below shows the picker reloads its accounts then.
        picker.pause().stop().restart().start().resume();
        waitFor(() -> findText(root(picker.get()), "账号：new@alipay.example") != null);
        View row = rowOf(root(picker.get()), "账号：new@alipay.example");
        assertNotNull(findText(row, "支付宝"));
        assertNotNull(findText(row, "张三"));
        clickText(root(picker.get()), "账号：new@alipay.example");
        // Picking a row finishes the picker at once and passes the account back to the form, whose
        // type label then reads the account's type.
        assertTrue(picker.get().isFinishing());
        assertEquals("支付宝", ((TextView) form.findViewById(R.id.tv_account_type)).getText().toString());

        ((EditText) form.findViewById(R.id.edt_money)).setText("6");
        form.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> "提现申请成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> user = server.store.user("1");
        assertEquals(balance - 6, ((Number) user.get("wallet")).doubleValue(), 0.001);
        MyWalletActivity again = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        // A new wallet screen must show the lowered balance, proving the change reached the server
        // and not only the form.
        waitFor(() -> ("¥" + Store.s(Store.money(balance - 6))).contentEquals(((TextView) again.findViewById(R.id.tv_money)).getText()));
    }

    @Test
    public void aWithdrawalWithNoAccountOrNoAmountOrTooMuchIsRefused() {
        loginAs("1");
        // The available amount comes from the intent extra "money", 66.00, with no wallet screen
        // before it.
        Intent i = new Intent(context(), MyWithdrawalActivity.class).putExtra("money", "66.00");
        MyWithdrawalActivity form = Robolectric.buildActivity(MyWithdrawalActivity.class, i).setup().get();
        // Submitting with neither account nor amount gives the no-account toast.
        form.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> "请选择提现账户".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) form.findViewById(R.id.edt_money)).setText("100");
        form.findViewById(R.id.btn_commit).performClick();
        assertEquals("提现金额不足！", ShadowToast.getTextOfLatestToast());
        assertTrue(!form.isFinishing());
    }

    @Test
    public void aWeChatAccountAddedThroughTheAuthCodeShowsAsWeChat() {
        loginAs("4");
        MyAddWithdrawalAccountActivity add = Robolectric.buildActivity(MyAddWithdrawalAccountActivity.class).setup().get();
        // After ll_wx is chosen, the test posts the auth-result event itself, and its third field
        // becomes the account text the picker later shows.
        add.findViewById(R.id.ll_wx).performClick();
        org.greenrobot.eventbus.EventBus.getDefault().post(
                new com.solvolia.dcwa_app.Adapter.MessageEvent(com.solvolia.dcwa_app.Utils.Utils.WX_Auth_FLAG, "微信授权", "wx-openid-4"));
        waitFor(add::isFinishing);
        MyWithdrawalAccountActivity picker = Robolectric.buildActivity(MyWithdrawalAccountActivity.class).setup().get();
        waitFor(() -> findText(root(picker), "账号：wx-openid-4") != null);
        View row = rowOf(root(picker), "账号：wx-openid-4");
        assertNotNull(findText(row, "微信"));
        // An account added this way carries no name, so its name view is GONE.
        assertEquals(View.GONE, row.findViewById(R.id.tv_name).getVisibility());
    }
}
