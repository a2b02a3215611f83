/*
 * Loads the headline list of NewsTouTiaoActivity, pages it with load more, and opens one headline.
 * The test follows the headline from its list row to the WebsActivity intent, then to the address
 * that activity loads into its web view.
 */
package com.solvolia.dcwa_app.Activity.Activity.NewVersion3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvolia.dcwa_app.Activity.Activity.Webs.WebsActivity;
import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NewsTouTiaoActivityTest extends AppTestBase {

    @Test
    public void loadMoreAppendsAndAHeadlineOpensItsPage() {
        NewsTouTiaoActivity a = Robolectric.buildActivity(NewsTouTiaoActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_list);
        // The first page holds 10 headlines, and loading more appends one, for 11.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) a.findViewById(R.id.mSmartRefreshLayout)).autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 11);

        View root = a.getWindow().getDecorView();
        // Clicking the headline text must start WebsActivity with the headline's page address in
        // the "id" extra.
        clickText(root, "行业动态1：婚庆市场新趋势");
        Intent started = nextStarted();
        assertEquals(WebsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://share.example/n901.html", started.getStringExtra("id"));
        WebsActivity page = Robolectric.buildActivity(WebsActivity.class, started).setup().get();
        // WebsActivity loads exactly the address it received.
        assertEquals("http://share.example/n901.html", shadowOf(page.getMAgentWeb().getWebView()).getLastLoadedUrl());
    }
}
