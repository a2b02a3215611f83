/*
 * Tests how CallBack sorts replies by their code field. The recorder notes each onError and
 * onSuccess call, so an empty list means CallBack handled the reply itself. Code 501 logs out and
 * opens login, and code 502 opens registration with the WeChat id. A reply without a code is
 * dropped, and empty or non-JSON bodies go to onError.
 */
package com.solvolia.dcwa_app.Api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;

import com.belmero.dcwa_app.api.RestClient;
import com.solvolia.dcwa_app.Activity.Activity.Account.LoginActivity;
import com.solvolia.dcwa_app.Activity.Activity.Account.RegisterActivity;
import com.solvolia.dcwa_app.AppTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CallBackTest extends AppTestBase {
    /**
     * Calls that reach the recorder, in order, noted as "error" or as "success:" plus the body.
     */
    private final List<String> seen = new ArrayList<>();

    private CallBack recorder() {
        return new CallBack() {
            @Override
            public void onError(Call call) {
                seen.add("error");
            }

            @Override
            public void onSuccess(Call call, Response response) {
                seen.add("success:" + response.body());
            }
        };
    }

    @Test
    public void code501ClosesTheSessionAndOpensLogin() {
        // Logged in as user 999999, for whom myInfo is expected to answer 501.
        loginAs("999999");
        RestClient.getInstance().myInfo().enqueue(recorder());
        SharedPreferences prefs = context().getSharedPreferences("USER_INFO", 0);
        // Logout shows as an empty user id with loginFlag -1.
        waitFor(() -> "".equals(prefs.getString("userid", null)));
        assertEquals(-1, prefs.getInt("loginFlag", 0));
        Intent started = nextStarted();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(seen.isEmpty());
    }

    @Test
    public void code502SendsAnUnboundWeChatAccountToRegistration() {
        RestClient.getInstance().appLoginWeChat("openid-nobody-holds").enqueue(recorder());
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted()) != null);
        assertEquals(RegisterActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("openid-nobody-holds", started[0].getStringExtra("wxid"));
        assertTrue(seen.isEmpty());
    }

    @Test
    public void aReplyWithoutCodeIsDroppedAndOtherCodesReachOnSuccess() {
        // The call is never enqueued; onResponse is fed hand-made replies, so nothing is sent.
        Call<String> call = RestClient.getInstance().homeAd();
        CallBack callBack = recorder();
        callBack.onResponse(call, Response.success("{\"msg\":\"no code here\"}"));
        assertTrue(seen.isEmpty());
        callBack.onResponse(call, Response.success("{\"code\":\"1\",\"msg\":\"refused\"}"));
        assertEquals(1, seen.size());
        assertTrue(seen.get(0).startsWith("success:"));
        // Empty and HTML bodies cannot be read as JSON, so they reach onError.
        callBack.onResponse(call, Response.success(""));
        assertEquals("error", seen.get(1));
        callBack.onResponse(call, Response.success("<html>502 Bad Gateway</html>"));
        assertEquals("error", seen.get(2));
        assertFalse(seen.size() > 3);
    }
}
