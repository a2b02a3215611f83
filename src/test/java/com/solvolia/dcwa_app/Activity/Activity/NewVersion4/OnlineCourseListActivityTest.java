/*
 * Drives the online course list in Robolectric against the test server. It waits for a first page
 * of ten courses, then triggers a load-more that raises the count to eleven. It then clicks the
 * first row and checks that the details screen it starts hands the course's video URL to the
 * player.
 */
package com.solvolia.dcwa_app.Activity.Activity.NewVersion4;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;
import com.tencent.liteav.demo.play.SuperPlayerView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OnlineCourseListActivityTest extends AppTestBase {

    @Test
    public void coursesPageAndOnePlaysItsVideo() {
        OnlineCourseListActivity a = Robolectric.buildActivity(OnlineCourseListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) a.findViewById(R.id.mSmartRefreshLayout)).autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        // The row's view holder exists only once the list has laid it out, so the test waits for
        // it; reading itemView from a null holder would throw.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_main).performClick();
        Intent started = nextStarted();
        assertEquals(OnlineCourseDetailsActivity.class.getName(), started.getComponent().getClassName());
        OnlineCourseDetailsActivity d = Robolectric.buildActivity(OnlineCourseDetailsActivity.class, started).setup().get();
        // The details screen is built from the captured intent, so this checks that the course
        // data reaches the SuperPlayerView model through the intent.
        assertEquals("http://video.example/wk1401.mp4", ((SuperPlayerView) d.findViewById(R.id.mSuperPlayerView)).getModel().url);
    }
}
