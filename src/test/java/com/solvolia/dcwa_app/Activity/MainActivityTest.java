/*
 * Tests the main screen against the replacement server, whose version, force flag and update file
 * the tests set and resetServer restores. open starts the screen and waits until its install
 * statistic has been recorded. The checks cover the five tabs, leaving on a second back press, an
 * optional update that is cancelled or downloaded by UpdateService, a forced update with progress,
 * and a maintenance notice that only closes the app.
 */
package com.solvolia.dcwa_app.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvolia.dcwa_app.APKUpdate.UpdateService;
import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;
import com.zalteno.zybg.service.UserCheckService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;

public class MainActivityTest extends AppTestBase {
    /**
     * Container ids of the five tabs, in indicator order.
     */
    private static final int[] TABS = {R.id.fragment_home, R.id.fragment_study, R.id.fragment_play,
            R.id.fragment_shopping_car, R.id.fragment_mime};

    /**
     * The seeded update file, kept so resetServer can put it back after a test replaces it.
     */
    private final byte[] seeded = server.updateFile;

    @After
    public void resetServer() {
        server.appVersion = "1.0.1";
        server.appForce = 0;
        server.updateFile = seeded;
    }

    /**
     * Counts the recorded installs under the store's lock, as the server side writes that table.
     */
    private static int installs() {
        synchronized (server.store) {
            return server.store.t("installs").size();
        }
    }

    /** Starts MainActivity and waits until both of its start calls were answered. */
    private static MainActivity open() {
        // Comparing with the earlier count marks when this start's statistic call has reached the
        // server.
        int before = installs();
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> installs() > before);
        settle();
        return m;
    }

    private static boolean shown(MainActivity m, int id) {
        return m.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void assertOnlyTab(MainActivity m, int which) {
        for (int i = 0; i < TABS.length; i++) {
            Fragment f = m.getSupportFragmentManager().findFragmentById(TABS[i]);
            // Every tab other than which must be hidden and which must be shown; the message names
            // the failing index.
            assertEquals("tab " + i, i != which, f.isHidden());
        }
    }

    @Test
    public void fiveTabsShowOneAtATimeAndNoPopupWhenTheVersionMatches() {
        MainActivity m = open();
        assertEquals(UserCheckService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertOnlyTab(m, 0);
        assertFalse(shown(m, R.id.ll_update));
        ViewGroup indicator = m.findViewById(R.id.indicator);
        // Tabs are clicked from last to first, so the first click already moves away from the home
        // tab shown at start.
        for (int i = 4; i >= 0; i--) {
            indicator.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertOnlyTab(m, i);
        }
        // The newest install record carries the app's version and platform "0".
        java.util.Map<String, Object> stat = server.store.t("installs").get(installs() - 1);
        assertEquals("1.0.1", stat.get("version"));
        assertEquals("0", stat.get("platform"));
    }

    @Test
    public void backTwiceLeaves() {
        MainActivity m = open();
        m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(m.isFinishing());
        // The second press ends the process with status 0; a security manager that throws on exit
        // keeps the test JVM alive and lets the status be checked, while it allows every other
        // permission.
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // The previous manager is restored in every case so later tests are unaffected.
            System.setSecurityManager(old);
        }
        assertTrue(m.isFinishing());
    }

    @Test
    public void optionalUpdateCanBeCancelledOrDownloadedInTheBackground() throws Exception {
        // A server version above the app's 1.0.1 makes the update popup show, and force 0 keeps
        // the cancel button.
        server.appVersion = "1.0.2";
        MainActivity m = open();
        assertTrue(shown(m, R.id.ll_update));
        assertTrue(shown(m, R.id.cancel));
        m.findViewById(R.id.cancel).performClick();
        assertFalse(shown(m, R.id.ll_update));

        m = open();
        // Clears the services started so far, including the check service from open, so the next
        // started service is the updater.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        m.findViewById(R.id.confirm).performClick();
        assertFalse(shown(m, R.id.ll_update));
        assertEquals("后台更新中,请稍等", ShadowToast.getTextOfLatestToast());
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        // The download target is deleted first, so the byte comparison proves that this run wrote
        // it.
        File apk = new File(Environment.getExternalStorageDirectory(), "dcwa/dcwa.apk");
        apk.delete();
        // The service is built and started by hand, because Robolectric only records started
        // services without running them.
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
        Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = nextStarted()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertArrayEquals(server.updateFile, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void forcedUpdateHasNoCancelAndDownloadsWithProgress() throws Exception {
        server.appVersion = "1.0.2";
        server.appForce = 1;
        // A 300,000-byte file is served instead, and the downloaded length is checked against it
        // at the end.
        server.updateFile = new byte[300_000];
        MainActivity m = open();
        assertTrue(shown(m, R.id.ll_update));
        assertFalse(shown(m, R.id.cancel));
        assertEquals("立即更新", ((Button) m.findViewById(R.id.confirm)).getText().toString());
        File apk = new File(Environment.getExternalStorageDirectory(), "dcwa/dcwa.apk");
        apk.delete();
        m.findViewById(R.id.confirm).performClick();
        // In forced mode the button hides once the download starts, and the progress bar and text
        // report it.
        assertFalse(shown(m, R.id.confirm));
        ProgressBar pb = m.findViewById(R.id.pb);
        waitFor(() -> pb.getProgress() == 100);
        assertTrue(((TextView) m.findViewById(R.id.tv_press)).getText().toString().endsWith("100.0%"));
        assertEquals(300_000, apk.length());
    }

    @Test
    public void maintenanceLeavesOnlyTheCloseButton() {
        server.appVersion = "1.0.2";
        // Force -1 marks maintenance: the popup shows a notice, and its single button closes the
        // app.
        server.appForce = -1;
        MainActivity m = open();
        assertEquals("app升级维护中", ((TextView) m.findViewById(R.id.content)).getText().toString());
        assertFalse(shown(m, R.id.cancel));
        assertEquals("知道了", ((Button) m.findViewById(R.id.confirm)).getText().toString());
        m.findViewById(R.id.confirm).performClick();
        assertTrue(m.isFinishing());
    }
}
