/*
 * Drives RegisterActivity under Robolectric through two flows: registering with a password, and
 * binding a phone to a WeChat id passed as wxid. Both flows ask for an SMS code with askCode, read
 * that code back from server, type it in and confirm. The result is then checked in two places:
 * the USER_INFO shared preferences and the server's store.
 */
package com.solvolia.dcwa_app.Activity.Activity.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;
import com.solvolia.dcwa_server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class RegisterActivityTest extends AppTestBase {

    /**
     * Sets the text straight on the EditText, so any text watchers on that field fire as if the
     * user had typed it. The cast throws if id is not an EditText.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Waits for the success toast before reading lastSmsCode, so the code is read only after the
     * activity has reported that the request worked.
     */
    static String askCode(Activity a, String phone) {
        type(a, R.id.et_phone_num, phone);
        a.findViewById(R.id.tv_get_verification_code).performClick();
        waitFor(() -> "验证码获取成功，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        return server.lastSmsCode(phone);
    }

    private static String userid() {
        // Returns an empty string when no userid has been saved yet.
        return context().getSharedPreferences("USER_INFO", 0).getString("userid", "");
    }

    @Test
    public void getACodeAndRegister() {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("title", "注册")).setup().get();
        type(a, R.id.et_ver_code, askCode(a, "13900000011"));
        type(a, R.id.et_pwd, "abc123");
        // A mismatched confirmation is tried first. Its toast is asserted without any wait, so the
        // mismatch must be caught during the click itself.
        type(a, R.id.et_confirm_pwd, "abc999");
        a.findViewById(R.id.tv_confirm).performClick();
        assertEquals("2次输入的密码不匹配", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_confirm_pwd, "abc123");
        a.findViewById(R.id.tv_confirm).performClick();
        // Registration counts as done once the activity finishes. Only then are the store and the
        // preferences compared.
        waitFor(a::isFinishing);
        Map<String, Object> user = server.store.userByTel("13900000011");
        // The saved userid must match the new user's id, compared through Store.s.
        assertEquals(Store.s(user.get("id")), userid());
        // The store does not keep the password as typed: for abc123 it must hold exactly this
        // fixed value.
        assertEquals("630a6b56d618e8094be188712977ff5d0d1305b7", user.get("password"));
    }

    @Test
    public void withAWxidTheCodeBindsThePhoneToThatWeChatAccount() {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("title", "绑定手机号").putExtra("wxid", "wx_openid_bind2")).setup().get();
        // With a wxid extra the password block is hidden, so only the code is typed before
        // confirming.
        assertEquals(View.GONE, a.findViewById(R.id.ll_pwd).getVisibility());
        type(a, R.id.et_ver_code, askCode(a, "13800000002"));
        a.findViewById(R.id.tv_confirm).performClick();
        waitFor(a::isFinishing);
        // The phone belongs to an existing user whose userid, 2, is saved locally, and that user's
        // row in the store now carries the wxid.
        assertEquals("2", userid());
        assertEquals("wx_openid_bind2", server.store.userByTel("13800000002").get("wxid"));
    }
}
