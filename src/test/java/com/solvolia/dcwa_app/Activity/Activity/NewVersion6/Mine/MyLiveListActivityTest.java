/*
 * Follows a teacher's live through its states in the teacher's own list: waiting, live, then
 * history. Clicking a waiting live starts the push screen, whose start button sets the stored
 * liveStatus to "1" even though the pusher then fails its licence check. Reopening the list shows
 * the live as running, and clicking it brings a close prompt. The prompt's cancel button sets
 * liveStatus to "2" and the row to history.
 */
package com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Live.PlayLivePushActivity;
import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MyLiveListActivityTest extends AppTestBase {

    /**
     * Opens a new list and waits for both the live's title and its lecturer line, so the rows are
     * bound before any lookup.
     */
    private static View openList() {
        MyLiveListActivity a = Robolectric.buildActivity(MyLiveListActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        waitFor(() -> findText(root, "主持人公开课") != null && findText(root, "讲师：测试用户") != null);
        return root;
    }

    @Test
    public void aTeacherOpensALiveThenClosesItAndItShowsClosed() {
        loginAs("1");
        View root = openList();
        assertNotNull(findText(rowOf(root, "主持人公开课"), "待直播"));
        clickText(root, "主持人公开课");
        Intent[] started = new Intent[1];
        // The array slot lets the lambda keep the intent it polls for; waitFor retries until
        // nextStarted gives a non-null one.
        waitFor(() -> (started[0] = nextStarted()) != null);
        assertEquals(PlayLivePushActivity.class.getName(), started[0].getComponent().getClassName());
        PlayLivePushActivity push = Robolectric.buildActivity(PlayLivePushActivity.class, started[0]).setup().get();
        push.findViewById(R.id.tv_start_stop).performClick();
        waitFor(() -> "license 校验失败".equals(ShadowToast.getTextOfLatestToast()));   // the stand-in pusher has no licence
        // The stored status is already "1" after the failed start, so the start request itself
        // changed it, not any stream.
        assertEquals("1", server.store.get("lives", 102).get("liveStatus"));

        // A second list is opened to read the status the server now holds.
        View list = openList();
        assertNotNull(findText(rowOf(list, "主持人公开课"), "直播中"));
        clickText(list, "主持人公开课");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && findText(latestPopup(), "直播异常，确认关闭？") != null);
        // Clicking the prompt's cancel button is what closes the live here; the wait then looks
        // for the history label in that row.
        latestPopup().findViewById(R.id.cancel).performClick();
        waitFor(() -> findText(list, "主持人公开课") != null && findText(rowOf(list, "主持人公开课"), "历史直播") != null);
        assertEquals("2", server.store.get("lives", 102).get("liveStatus"));
    }
}
