/*
 * Pages the group-buy list of TuanGouZhuanQuActivity and opens one entry. The first page holds 10
 * items and loading more appends one. Clicking an entry's title starts TuanGouDetailsActivity with
 * that group buy's id in the "id" extra.
 */
package com.solvolia.dcwa_app.Activity.Activity.NewVersion3;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TuanGouZhuanQuActivityTest extends AppTestBase {

    @Test
    public void groupBuysPageAndOneOpensItsPage() {
        TuanGouZhuanQuActivity a = Robolectric.buildActivity(TuanGouZhuanQuActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_hot_recommendation);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) a.findViewById(R.id.pullRefresh)).autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        clickText(list, "团购套餐1：全场婚礼布置");
        Intent started = nextStarted();
        assertEquals(TuanGouDetailsActivity.class.getName(), started.getComponent().getClassName());
        // The clicked entry is group buy 1601.
        assertEquals("1601", started.getStringExtra("id"));
    }
}
