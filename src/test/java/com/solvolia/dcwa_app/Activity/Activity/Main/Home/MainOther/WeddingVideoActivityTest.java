/*
 * Goes from the home screen's video grid into WeddingVideoActivity and narrows its list twice: by
 * a category chosen from a popup, then by a search that matches nothing. It then clears the
 * search, adds one video to the server store and pulls to refresh. The list must reload to 2 rows,
 * one more than the category's single video.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Home.MainOther;

import static com.solvolia.dcwa_server.Store.m;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WeddingVideoActivityTest extends AppTestBase {
    @Test
    public void theCategoryAndTheSearchNarrowTheVideosAndPullToRefreshReloads() {
        // Item 0 of the home screen's b_wedding_video grid starts the video screen.
        GridView tiles = homeFromServer().findViewById(R.id.b_wedding_video);
        tiles.performItemClick(null, 0, 0);
        WeddingVideoActivity a = Robolectric.buildActivity(WeddingVideoActivity.class, nextStarted()).setup().get();
        RecyclerView videos = a.findViewById(R.id.rcv_mast_eg);
        waitFor(() -> videos.getAdapter().getItemCount() == 10);
        a.findViewById(R.id.tv_fenlei).performClick();
        ListView types = latestPopup().findViewById(R.id.lv_data_list);
        // Position 1 picks the second category in the popup list, which cuts the 10 videos down to
        // 1.
        types.performItemClick(null, 1, 1);
        waitFor(() -> videos.getAdapter().getItemCount() == 1);
        ((EditText) a.findViewById(R.id.search)).setText("没有这个视频");
        a.findViewById(R.id.iv_search).performClick();
        waitFor(() -> videos.getAdapter().getItemCount() == 0);
        ((EditText) a.findViewById(R.id.search)).setText("");
        // The new row's typeid 1004 lets it join the chosen category, so the refresh gives 2 rows
        // instead of 1.
        server.store.add("videos", m("kind", "hl", "typeid", 1004, "image", "", "title", "新婚礼视频", "url", "http://share.example/new.html"));
        SmartRefreshLayout refresh = a.findViewById(R.id.pullRefresh);
        refresh.autoRefresh();
        waitFor(() -> videos.getAdapter().getItemCount() == 2);
    }
}
