/*
 * Loads the live list as user 1 and pages from ten entries to twelve. It then clicks three rows
 * and checks where each leads by its state. A free replay opens the player directly, a paid replay
 * opens the detail screen with its id, and a live not yet started passes status "0".
 */
package com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Live;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * A 2000dp-tall screen gives room for all twelve rows, so clickText can find rows far down the
 * list without scrolling.
 */
@Config(qualifiers = "h2000dp")
public class PlayLiveListActivityTest extends AppTestBase {

    @Test
    public void livesPageAndOpenByTheirState() {
        loginAs("1");
        PlayLiveListActivity a = Robolectric.buildActivity(PlayLiveListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_play_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) a.findViewById(R.id.mSmartRefreshLayout)).autoLoadMore();
        // Load-more adds two entries here, for twelve in all.
        waitFor(() -> list.getAdapter().getItemCount() == 12);

        View root = a.getWindow().getDecorView();
        clickText(root, "免费回放：布置技巧");
        Intent started = nextStarted();
        assertEquals(PlayLiveVideoPlayActivity.class.getName(), started.getComponent().getClassName());
        clickText(root, "婚礼跟拍回放");
        started = nextStarted();
        assertEquals(PlayLiveDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("103", started.getStringExtra("id"));
        clickText(root, "王老师的花艺课");
        // The not-started live's status reaches the detail screen as the liveStatus extra "0".
        assertEquals("0", nextStarted().getStringExtra("liveStatus"));
    }
}
