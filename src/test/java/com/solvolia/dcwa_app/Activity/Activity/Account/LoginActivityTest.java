/*
 * Robolectric tests of LoginActivity and the WeChat auth callback against the test server in
 * AppTestBase. Each test starts from an empty USER_INFO preferences file and reads success back
 * from its userid entry, where an empty string means nobody is logged in. The tests cover password
 * login and its refusals, SMS code login including a replayed code, a WeChat tap with no WeChat
 * app, and WeChat results for a known and an unknown account.
 */
package com.solvolia.dcwa_app.Activity.Activity.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;
import com.solvolia.dcwa_app.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestBase {

    private LoginActivity open() {
        // Clearing USER_INFO before building the activity keeps a login from an earlier test from
        // leaking in.
        context().getSharedPreferences("USER_INFO", 0).edit().clear().commit();
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void type(LoginActivity a, String phone, String secret) {
        ((EditText) a.findViewById(R.id.et_phone_num)).setText(phone);
        ((EditText) a.findViewById(R.id.et_code_password)).setText(secret);
    }

    private static String userid() {
        return context().getSharedPreferences("USER_INFO", 0).getString("userid", "");
    }

    /** The screen closes a second after a successful login, without blocking the UI thread. */
    private static void waitClosed(LoginActivity a) {
        waitFor(() -> {
            // Advancing the main looper clock by a second on each check lets the delayed finish
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            return a.isFinishing();
        });
    }

    private static void waitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void passwordLoginKeepsTheUserId() {
        LoginActivity a = open();
        // The SMS test below skips this click and types a code into the same field instead.
        a.findViewById(R.id.ll_pwd_login).performClick();
        type(a, "13800000001", "123456");
        a.findViewById(R.id.tv_login).performClick();
        waitClosed(a);
        assertEquals("1", userid());
        assertEquals(1, context().getSharedPreferences("USER_INFO", 0).getInt("loginFlag", 0));
    }

    @Test
    public void wrongPasswordAndEmptyPhoneAreRefused() {
        LoginActivity a = open();
        a.findViewById(R.id.ll_pwd_login).performClick();
        type(a, "", "123456");
        a.findViewById(R.id.tv_login).performClick();
        // The empty phone is checked immediately, with no wait, unlike the wrong password below.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(a, "13800000001", "654321");
        a.findViewById(R.id.tv_login).performClick();
        waitToast("账号或密码错误");
        assertEquals("", userid());
    }

    @Test
    public void smsCodeLoginAndWrongOrStaleCodesRefused() {
        LoginActivity a = open();
        type(a, "13800000002", "");
        a.findViewById(R.id.tv_get_verification_code).performClick();
        waitToast("验证码获取成功，请注意查收");
        String code = server.lastSmsCode("13800000002");
        // Picks a code sure to differ from the real one: 000000, or 111111 when the real code is
        // 000000.
        type(a, "13800000002", code.equals("000000") ? "111111" : "000000");
        a.findViewById(R.id.tv_login).performClick();
        waitToast("验证码错误或已失效");
        type(a, "13800000002", code);
        a.findViewById(R.id.tv_login).performClick();
        waitClosed(a);
        assertEquals("2", userid());

        // A second screen replays the code that was already used and must be refused, which checks
        // that a code works only once.
        LoginActivity b = open();
        type(b, "13800000002", code);
        ShadowToast.reset();   // the same toast as above must come from this reply
        b.findViewById(R.id.tv_login).performClick();
        waitToast("验证码错误或已失效");
        assertEquals("", userid());
    }

    @Test
    public void weChatLoginWithoutWeChatInstalledSaysSo() {
        LoginActivity a = open();
        a.findViewById(R.id.ll_wechat_login).performClick();
        assertEquals("用户未安装微信，无法使用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatAuthResultLogsInOrSendsAnUnboundAccountToRegistration() {
        LoginActivity a = open();
        // The auth response goes straight to WXEntryActivity.onResp, while the login screen stays
        // open behind it.
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        // This code is expected to log in the account whose userid is 3.
        resp.code = "wx_openid_demo3";
        wx.onResp(resp);
        assertTrue(wx.isFinishing());
        waitClosed(a);
        assertEquals("3", userid());

        // Only the cleared preferences matter here; the outcome is read from the next activity
        // started.
        open();
        WXEntryActivity wx2 = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        resp.code = "wx_openid_nobody";
        wx2.onResp(resp);
        // A one-element array carries the intent out of the lambda.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted()) != null
                && RegisterActivity.class.getName().equals(started[0].getComponent().getClassName()));
        // The unknown code must reach RegisterActivity as its wxid extra.
        assertEquals("wx_openid_nobody", started[0].getStringExtra("wxid"));
    }
}
