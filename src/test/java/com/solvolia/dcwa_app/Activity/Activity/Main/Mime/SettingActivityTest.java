/*
 * Drives SettingActivity for a logged-in user 1: logging out, opening the about, agreement and
 * privacy pages, and checking for updates. Results are checked through the "USER_INFO" shared
 * preferences, the intents the activity starts, and the popups and toasts it shows. The update
 * test changes the server's app version and restores it in a finally block, so later tests still
 * see the current version.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Mime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.solvolia.dcwa_app.Activity.Activity.Account.LoginActivity;
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.MyInfo.MyInfoActivity;
import com.solvolia.dcwa_app.Activity.Activity.Webs.WebsActivity;
import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SettingActivityTest extends AppTestBase {

    private SettingActivity open() {
        loginAs("1");
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void logoutThenTheNextCallThatNeedsAUserOpensLogin() {
        SettingActivity a = open();
        // Logout asks for confirmation first; only the popup's confirm clears the session.
        a.findViewById(R.id.logout).performClick();
        latestPopup().findViewById(R.id.confirm).performClick();
        SharedPreferences prefs = context().getSharedPreferences("USER_INFO", 0);
        // Logout leaves an empty user id and a loginFlag of -1 rather than removing the keys.
        assertEquals("", prefs.getString("userid", null));
        assertEquals(-1, prefs.getInt("loginFlag", 0));
        assertTrue(a.isFinishing());

        // Draining every intent started so far means the next one polled can only come from
        // MyInfoActivity.
        while (nextStarted() != null) { }
        // With no user stored, MyInfoActivity is expected to start LoginActivity.
        Robolectric.buildActivity(MyInfoActivity.class).setup();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted()) != null);
        assertEquals(LoginActivity.class.getName(), started[0].getComponent().getClassName());
    }

    @Test
    public void aboutAgreementAndPrivacyOpenTheirPages() {
        SettingActivity a = open();
        a.findViewById(R.id.tv_about_us).performClick();
        // Each tap starts one intent, and getNextStartedActivity takes them in order, so each is
        // read before the next tap.
        Intent about = shadowOf(a).getNextStartedActivity();
        AboutUsActivity aboutUs = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        // The about page shows the version with a leading "V".
        assertEquals("V1.0.1", ((TextView) aboutUs.findViewById(R.id.tv_version)).getText().toString());

        a.findViewById(R.id.tv_agree).performClick();
        Intent agree = shadowOf(a).getNextStartedActivity();
        assertEquals(WebsActivity.class.getName(), agree.getComponent().getClassName());
        // The agreement address reaches WebsActivity in the "id" extra, and the page title appears
        // in its title view.
        assertEquals("https://api.app.example/agree.html", agree.getStringExtra("id"));
        WebsActivity web = Robolectric.buildActivity(WebsActivity.class, agree).setup().get();
        assertEquals("使用协议", ((TextView) web.findViewById(R.id.title)).getText().toString());

        a.findViewById(R.id.tv_privacy).performClick();
        Intent privacy = shadowOf(a).getNextStartedActivity();
        assertEquals("https://api.app.example/privacy.html", privacy.getStringExtra("id"));
        assertEquals("隐私政策", privacy.getStringExtra("title"));
    }

    @Test
    public void checkForUpdateSaysUpToDateOrOffersTheNewVersion() {
        SettingActivity a = open();
        a.findViewById(R.id.tv_update).performClick();
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // With the server reporting 1.0.2 against the app's 1.0.1, the same tap shows the upgrade
        // popup instead of the toast.
        server.appVersion = "1.0.2";
        try {
            a.findViewById(R.id.tv_update).performClick();
            waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
            assertEquals("检测到新版本\n前往升级？",
                    ((TextView) latestPopup().findViewById(R.id.hint_content)).getText().toString());
        } finally {
            // Restored in finally so a failing assertion cannot leave later tests with a newer
            // server version.
            server.appVersion = "1.0.1";
        }
    }
}
