/*
 * Checks that push registration ids reach the server, filed under user 1 and a push kind chosen
 * from the phone's system. Each case sets system properties or the manufacturer through
 * Robolectric shadows. It then delivers a register result by broadcast or by a direct
 * postPushToken call. Finally it polls the server's pushTokens table with waitFor until the
 * expected token shows up under the expected kind. The last test sends an id kept in the PUSH_IDS
 * preferences after a password login on the login screen.
 */
package com.solvolia.dcwa_app.Push;

import android.content.Intent;
import android.widget.EditText;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.solvolia.dcwa_app.Activity.Activity.Account.LoginActivity;
import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.Collections;
import java.util.Map;

public class PostPushTokenUtilsTest extends AppTestBase {

    /** The id the server keeps for user 1 and this push kind. */
    private static String tokenOf(String kind) {
        // The rows are scanned under the store's own lock. Only a row for user "1" and this kind
        // counts, the first such row wins, and null means no matching row has arrived yet.
        synchronized (server.store) {
            for (Map<String, Object> t : server.store.t("pushTokens"))
                if ("1".equals(String.valueOf(t.get("user"))) && kind.equals(t.get("kind"))) return String.valueOf(t.get("token"));
        }
        return null;
    }

    private static void broadcast(Intent intent) {
        // setPackage limits the broadcast to this app's own receivers.
        context().sendBroadcast(intent.setPackage(context().getPackageName()));
    }

    /** Makes the phone report one system property only (or none). */
    private static void system(String property, String value) {
        // Resetting first stops a property from an earlier step, such as the MIUI name, from still
        // deciding the kind.
        ShadowSystemProperties.reset();
        if (property != null) ShadowSystemProperties.override(property, value);
    }

    @Test
    public void aXiaomiRegisterResultOnMiuiIsUploaded() {
        loginAs("1");
        system("ro.miui.ui.version.name", "V12");
        MiPushCommandMessage cmd = new MiPushCommandMessage();
        cmd.setCommand("register");
        cmd.setResultCode(0);
        cmd.setCommandArguments(Collections.singletonList("mi-reg-1"));
        broadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").putExtra(PushMessageReceiver.EXTRA_COMMAND, cmd));
        waitFor(() -> "mi-reg-1".equals(tokenOf("Xiaomi")));
    }

    @Test
    public void aTokenGoesToTheEndpointOfThePhonesSystem() {
        loginAs("1");
        system("ro.build.version.emui", "EmotionUI_10.0");
        broadcast(new Intent("com.huawei.android.push.intent.REGISTRATION").putExtra("device_token", "hw-1"));
        waitFor(() -> "hw-1".equals(tokenOf("Huawei")));

        // With no property left, only the manufacturer marks the phone as Meizu in this step.
        system(null, null);
        ShadowBuild.setManufacturer("Meizu");
        RegisterStatus status = new RegisterStatus();
        status.setPushId("mz-1");
        broadcast(new Intent("com.meizu.flyme.push.intent.REGISTER.FEEDBACK").putExtra(MzPushMessageReceiver.EXTRA_REGISTER_STATUS, status));
        waitFor(() -> "mz-1".equals(tokenOf("Meizu")));
        // Resetting the manufacturer keeps the later cases from being taken as Meizu.
        ShadowBuild.setManufacturer("unknown");

        // OPPO, vivo and any other system go to JPush's endpoint
        system("ro.build.version.opporom", "V7.1");
        PostPushTokenUtils.INSTANCE.postPushToken("oppo-1");
        waitFor(() -> "oppo-1".equals(tokenOf("Jiguang")));
        system("ro.vivo.os.version", "4.0");
        PostPushTokenUtils.INSTANCE.postPushToken("vivo-1");
        // tokenOf returns the first Jiguang row for user 1, so this wait can pass only if vivo-1
        // is now that first row and not a row after oppo-1.
        waitFor(() -> "vivo-1".equals(tokenOf("Jiguang")));
        system(null, null);
        PostPushTokenUtils.INSTANCE.postPushToken("other-1");
        waitFor(() -> "other-1".equals(tokenOf("Jiguang")));
    }

    @Test
    public void aLoginResendsTheStoredId() {
        system("ro.miui.ui.version.name", "V12");
        // Clearing USER_INFO leaves no signed-in user, so the upload awaited below has to follow
        // the login done through the screen.
        context().getSharedPreferences("USER_INFO", 0).edit().clear().commit();
        context().getSharedPreferences("PUSH_IDS", 0).edit().putString("XiaoMiPushId", "mi-stored").commit();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switches to the password form before the phone number and password are filled in.
        a.findViewById(R.id.ll_pwd_login).performClick();
        ((EditText) a.findViewById(R.id.et_phone_num)).setText("13800000001");
        ((EditText) a.findViewById(R.id.et_code_password)).setText("123456");
        a.findViewById(R.id.tv_login).performClick();
        waitFor(() -> "mi-stored".equals(tokenOf("Xiaomi")));
    }
}
