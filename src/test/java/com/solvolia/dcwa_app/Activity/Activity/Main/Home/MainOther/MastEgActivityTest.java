/*
 * Builds MastEgActivity with no extras and checks that its case list shows a first page of 10 and
 * grows to 12 after a load-more, so the second page of 2 is appended.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Home.MainOther;

import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MastEgActivityTest extends AppTestBase {
    @Test
    public void theLatestCasesPageOnLoadMore() {
        MastEgActivity a = Robolectric.buildActivity(MastEgActivity.class).setup().get();
        RecyclerView cases = a.findViewById(R.id.rcv_mast_eg);
        waitFor(() -> cases.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) a.findViewById(R.id.mSmartRefreshLayout)).autoLoadMore();
        waitFor(() -> cases.getAdapter().getItemCount() == 12);
    }
}
