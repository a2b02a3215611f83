/*
 * Tests a product section opened with a menu id and the flag HQCP. open builds the activity and
 * waits for a first page of 10 rows. One test loads a further page and opens a product; the other
 * narrows the list with the city filter and then a keyword search. The activity and its list are
 * kept in fields so that both tests share what open sets up.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Home.Flower;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.ProduceDetailsActivity;
import com.solvolia.dcwa_app.Adapter.Model.FlowerModel;
import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FlowerActivityTest extends AppTestBase {
    private FlowerActivity a;
    private ListView list;

    private void open() {
        a = Robolectric.buildActivity(FlowerActivity.class, new Intent(context(), FlowerActivity.class)
                .putExtra("name", "婚庆产品").putExtra("id", "D361A10F-7283-4B01-8234-062A8DCFA7C4").putExtra("flag", "HQCP")).setup().get();
        list = a.findViewById(R.id.data_list);
        // Both tests rely on the first page of 10 rows being present before they act.
        waitFor(() -> list.getAdapter().getCount() == 10);
    }

    @Test
    public void aSectionListsItsProductsPageByPageAndOpensOne() {
        open();
        SmartRefreshLayout refresh = a.findViewById(R.id.pull_refresh);
        // Loading more appends the next page, taking the list from 10 to 14 rows.
        refresh.autoLoadMore();
        waitFor(() -> list.getAdapter().getCount() == 14);
        // Row 0 must open ProduceDetailsActivity with that product's id, 301.
        list.performItemClick(null, 0, 0);
        Intent started = nextStarted();
        assertEquals(ProduceDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("301", started.getStringExtra("id"));
    }

    @Test
    public void theCityFilterAndTheSearchNarrowTheList() {
        open();
        // ll_sx, ll_all_choose, grid item 0 and confirm are clicked in that order, and the
        // reloaded list must hold 2 rows.
        a.findViewById(R.id.ll_sx).performClick();
        a.findViewById(R.id.ll_all_choose).performClick();
        GridView cities = a.findViewById(R.id.data_list1);
        cities.performItemClick(null, 0, 0);
        a.findViewById(R.id.confirm).performClick();
        waitFor(() -> list.getAdapter().getCount() == 2);
        ((EditText) a.findViewById(R.id.search)).setText("舞台");
        a.findViewById(R.id.iv_search).performClick();
        // The keyword search brings the list down from 2 rows to 1, and that row's title is then
        // checked.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("亚克力舞台", ((FlowerModel) list.getAdapter().getItem(0)).getTitle());
    }
}
