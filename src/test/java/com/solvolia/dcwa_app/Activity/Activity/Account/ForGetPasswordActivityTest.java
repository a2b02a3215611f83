/*
 * Resets a seeded user's password through the screen against the test server. It requests an SMS
 * code, enters the new password twice and the code, then confirms and waits for the screen to
 * finish with the success toast.
 */
package com.solvolia.dcwa_app.Activity.Activity.Account;

import static com.solvolia.dcwa_app.Activity.Activity.Account.RegisterActivityTest.askCode;
import static com.solvolia.dcwa_app.Activity.Activity.Account.RegisterActivityTest.type;
import static org.junit.Assert.assertEquals;

import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ForGetPasswordActivityTest extends AppTestBase {

    @Test
    public void resetThePasswordWithAnSmsCode() {
        Object seeded = server.store.userByTel("13800000004").get("password");
        ForGetPasswordActivity a = Robolectric.buildActivity(ForGetPasswordActivity.class).setup().get();
        String code = askCode(a, "13800000004");
        type(a, R.id.et_pwd, "abc123");
        type(a, R.id.et_confirm_pwd, "abc123");
        type(a, R.id.et_ver_code, code);
        a.findViewById(R.id.tv_confirm).performClick();
        waitFor(a::isFinishing);
        assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        // put writes the seeded password back so later tests see it. Its return value, the value
        // it replaced, is the stored form of the new password and is checked here.
        assertEquals("630a6b56d618e8094be188712977ff5d0d1305b7", server.store.userByTel("13800000004").put("password", seeded));
    }
}
