/*
 * Lists the news and checks that a like given on an article page shows up in the list's count
 * after a refresh. A list row opens WebsActivity, where clicking tv_dz sends the like. The count
 * in row 0 must go from 0 to 1 once the list reloads.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Home.MainOther;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvolia.dcwa_app.Activity.Activity.Webs.WebsActivity;
import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class NewsActivityTest extends AppTestBase {
    /**
     * Reads the count text from the bound view for row 0.
     */
    private static String likes(RecyclerView news) {
        return ((TextView) boundRow(news, 0).findViewById(R.id.tv_count)).getText().toString();
    }

    @Test
    public void theLatestNewsAreListedAndALikeRaisesTheCountShown() {
        NewsActivity a = Robolectric.buildActivity(NewsActivity.class).setup().get();
        RecyclerView news = a.findViewById(R.id.rv_list);
        waitFor(() -> news.getAdapter().getItemCount() == 10);
        assertEquals("0", likes(news));
        boundRow(news, 0).findViewById(R.id.ll).performClick();
        WebsActivity page = Robolectric.buildActivity(WebsActivity.class, nextStarted()).setup().get();
        page.findViewById(R.id.tv_dz).performClick();
        waitFor(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
        ((SmartRefreshLayout) a.findViewById(R.id.mSmartRefreshLayout)).autoRefresh();
        waitFor(() -> "1".equals(likes(news)));
    }
}
