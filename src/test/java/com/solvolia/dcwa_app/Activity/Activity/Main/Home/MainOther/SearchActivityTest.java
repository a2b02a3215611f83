/*
 * Reaches SearchActivity from the home screen's search icon and checks keyword filtering. A word
 * from one product's name leaves only that product, id 302; a word that matches nothing empties
 * the list.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Home.MainOther;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvolia.dcwa_app.Adapter.Model.FlowerModel;
import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchActivityTest extends AppTestBase {
    @Test
    public void typingAWordOfANameFindsTheProductAndAWordOfNoneEmptiesTheList() throws Exception {
        showHome().findViewById(R.id.iv_search).performClick();
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class, nextStarted()).setup().get();
        ListView list = a.findViewById(R.id.dataList);
        EditText search = a.findViewById(R.id.search);
        // Without this, the reply to the unfiltered request could arrive after the keyword's reply
        // and replace the one-row result.
        settle(); // lets the opening request (empty key) come back first
        // Setting the text is enough to run the search; no button is clicked.
        search.setText("罗马");
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("302", ((FlowerModel) list.getAdapter().getItem(0)).getId());
        ((SmartRefreshLayout) a.findViewById(R.id.pullRefresh)).autoRefresh();   // reloads the same rows
        // The refresh must keep the keyword, so the list again holds one row.
        settle();
        waitFor(() -> list.getAdapter().getCount() == 1);
        search.setText("没有这种商品");
        waitFor(() -> list.getAdapter().getCount() == 0);
    }
}
