/*
 * Opens the recommendation list with type "2", checks the title shown for that type, and loads a
 * second page.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Home.MainOther;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HotRecommendationActivityTest extends AppTestBase {
    @Test
    public void theNewProductsListAppendsItsSecondPage() {
        HotRecommendationActivity a = Robolectric.buildActivity(HotRecommendationActivity.class,
                new Intent(context(), HotRecommendationActivity.class).putExtra("type", "2")).setup().get();
        // The type extra decides the header text; type 2 must give the title asserted here.
        assertEquals("新品推荐", ((TextView) a.findViewById(R.id.title)).getText().toString());
        RecyclerView list = a.findViewById(R.id.rv_hot_recommendation);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) a.findViewById(R.id.pullRefresh)).autoLoadMore();
        // The first page holds 10 rows, and loading more brings the count to 11, so the second
        // page is added to the first rather than replacing it.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
    }
}
