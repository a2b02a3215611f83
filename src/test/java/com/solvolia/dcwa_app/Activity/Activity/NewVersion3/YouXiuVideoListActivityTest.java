/*
 * Reaches YouXiuVideoListActivity from the home screen in two ways: a video tile opens the list
 * for that tile's category, and the see-more link opens all videos. On the full list the test
 * pages, filters by a category from the popup, refreshes with the filter kept, searches for a
 * title with no match, then clears the search. It ends by opening a video, which starts
 * AgentWebActivity with the video's page address in the "id" extra.
 */
package com.solvolia.dcwa_app.Activity.Activity.NewVersion3;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvolia.dcwa_app.Activity.Activity.Webs.AgentWebActivity;
import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class YouXiuVideoListActivityTest extends AppTestBase {

    @Test
    public void aCategoryAndASearchFilterTheVideosAndOneOpensItsPage() {
        android.support.v4.app.FragmentActivity home = homeFromServer();
        boundRow(home.findViewById(R.id.rv_youxiu_video), 0).findViewById(R.id.ll_main).performClick();   // a tile: its category
        RecyclerView tile = Robolectric.buildActivity(YouXiuVideoListActivity.class, nextStarted()).setup().get().findViewById(R.id.rcv_mast_eg);
        // The tile's category list shows 10 videos.
        waitFor(() -> tile.getAdapter().getItemCount() == 10);
        home.findViewById(R.id.tv_youxiu_video).performClick();                                           // 查看更多: all
        YouXiuVideoListActivity a = Robolectric.buildActivity(YouXiuVideoListActivity.class, nextStarted()).setup().get();
        RecyclerView list = a.findViewById(R.id.rcv_mast_eg);
        // The full list first shows 10 videos and one more after loading more, 11 in all.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) a.findViewById(R.id.pullRefresh)).autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 11);

        a.findViewById(R.id.tv_fenlei).performClick();
        ListView styles = latestPopup().findViewById(R.id.lv_data_list);
        // Position 1 of the category popup sets the label and narrows the list to the single video
        // in that category.
        styles.performItemClick(null, 1, 1);
        assertEquals("创意短片", ((TextView) a.findViewById(R.id.tv_fenlei)).getText().toString());
        waitFor(() -> list.getAdapter().getItemCount() == 1 && findText(list, "优秀视频11") != null);
        ((SmartRefreshLayout) a.findViewById(R.id.pullRefresh)).autoRefresh();
        settle();
        waitFor(() -> list.getAdapter().getItemCount() == 1 && findText(list, "优秀视频11") != null);

        ((EditText) a.findViewById(R.id.search)).setText("不存在的视频");
        a.findViewById(R.id.iv_search).performClick();
        // A search with no match empties the list.
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        ((EditText) a.findViewById(R.id.search)).setText("");
        // Searching with empty text brings the videos back.
        a.findViewById(R.id.iv_search).performClick();
        waitFor(() -> findText(list, "优秀视频11") != null);
        clickText(list, "优秀视频11");
        Intent started = nextStarted();
        assertEquals(AgentWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://share.example/v1111.html", started.getStringExtra("id"));
    }
}
