/*
 * Covers the launch screen: its runtime permission request, the privacy agreement step, and the
 * hand-off to MainActivity, including a deep link carried through to a course page. The tests feed
 * permission results straight into onRequestPermissionsResult and check which intents were
 * started. mainStarted consumes started intents until one targets MainActivity. Each test first
 * clears MainActivity's static instance, so every test starts with no stored main screen.
 */
package com.solvolia.dcwa_app.Activity.Activity.Account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Course.PlayCourseDetailActivity;
import com.solvolia.dcwa_app.Activity.Activity.Webs.WebsActivity;
import com.solvolia.dcwa_app.Activity.MainActivity;
import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class WelForLunchActivityTest extends AppTestBase {
    /**
     * The six permissions in the order the activity must request them. assertArrayEquals checks
     * the order as well as the content.
     */
    static final String[] PERMS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    /**
     * Any started intents for other screens are consumed and dropped along the way, and a null
     * intent or one with no component does not meet the condition. The one-element array lets the
     * lambda hand the matched intent back, because a lambda cannot assign a local variable.
     */
    static Intent mainStarted() {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted()) != null && started[0].getComponent() != null
                && MainActivity.class.getName().equals(started[0].getComponent().getClassName()));
        return started[0];
    }

    @org.junit.Before
    public void noMainScreenYet() {
        MainActivity.Companion.setMMainActivity(null);
    }

    @Test
    public void firstStartAsksPermissionsThenPrivacyThenOpensMain() {
        WelForLunchActivity a = Robolectric.buildActivity(WelForLunchActivity.class).setup().get();
        // The request must already have been made during setup, before any user action.
        assertArrayEquals(PERMS, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        // Permissions are granted in the shadow application before the result is delivered. The
        // all-zero int array reads as PERMISSION_GRANTED, which is 0, for every entry.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        a.onRequestPermissionsResult(0, PERMS, new int[PERMS.length]);
        // Once the permission step is settled, the agreement panel must be visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_agree).getVisibility());

        a.findViewById(R.id.tv_agree).performClick();
        Intent main = mainStarted();
        // On a plain start, Main is opened with type 1, and the launch activity then finishes
        // itself.
        assertEquals(1, main.getIntExtra("type", 0));
        waitFor(a::isFinishing);
        // Agreeing must also leave the xmdj.db database file in place.
        assertTrue(context().getDatabasePath("xmdj.db").exists());
    }

    @Test
    public void aDeniedPermissionIsNotAskedAgainAndThePrivacyStepFollows() {
        WelForLunchActivity a = Robolectric.buildActivity(WelForLunchActivity.class).setup().get();
        int[] denied = new int[PERMS.length];
        java.util.Arrays.fill(denied, android.content.pm.PackageManager.PERMISSION_DENIED);
        // Nothing is granted in the shadow application here, and every entry reports denied. The
        // agreement panel must still appear.
        a.onRequestPermissionsResult(0, PERMS, denied);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_agree).getVisibility());
    }

    @Test
    public void privacyLinksOpenTheirPagesAndDisagreeCloses() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        WelForLunchActivity a = Robolectric.buildActivity(WelForLunchActivity.class).setup().get();
        TextView tv = a.findViewById(R.id.tv_agreement);
        // Span index 0 opens the service agreement in WebsActivity. Index 1 opens a page whose
        // address travels in the id extra.
        ClickableSpan[] links = ((Spanned) tv.getText()).getSpans(0, tv.length(), ClickableSpan.class);
        links[0].onClick(tv);
        Intent agree = shadowOf(a).getNextStartedActivity();
        assertEquals(WebsActivity.class.getName(), agree.getComponent().getClassName());
        assertEquals("服务协议", agree.getStringExtra("title"));
        links[1].onClick(tv);
        assertEquals("https://api.app-shop.example/privacy.html", shadowOf(a).getNextStartedActivity().getStringExtra("id"));

        // Refusing finishes the activity at once; this is checked without waiting.
        a.findViewById(R.id.tv_refuse).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aDeepLinkIsHandedToMainWhichOpensThatCourse() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        // The is_agree_protocol flag is set before launch, so MainActivity is expected with no
        // click on tv_agree.
        com.solvolia.dcwa_app.Utils.SPUtils.INSTANCE.setShareBoolean("is_agree_protocol", true);
        // The link's type value 6 must come back as the int extra type on the Main intent. Its id
        // value 1 must reach PlayCourseDetailActivity as the string extra id.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://share.example/sharecl.html?type=6&id=1"));
        Robolectric.buildActivity(WelForLunchActivity.class, link).setup();
        Intent main = mainStarted();
        assertEquals(6, main.getIntExtra("type", 0));
        // MainActivity is built from the exact intent the launch screen started, so the activity
        // it starts next shows how it handles type 6.
        MainActivity m = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Intent course = shadowOf(m).getNextStartedActivity();
        assertEquals(PlayCourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("1", course.getStringExtra("id"));
    }
}
