/*
 * Opens the case listing for one menu id and narrows it in two steps: first the tv_abord_case tab,
 * then a style picked in a popup list. The row count is checked at each step: 4, then 3, then 1.
 * The remaining case opens CaseShowDetailsActivity, whose WebView must load the address passed as
 * the id extra.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Home.CaseShow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CasePresentationActivityTest extends AppTestBase {
    @Test
    public void theTabsAndTheStyleFilterNarrowTheCasesAndACaseOpensItsPage() {
        CasePresentationActivity a = Robolectric.buildActivity(CasePresentationActivity.class, new Intent(context(), CasePresentationActivity.class)
                .putExtra("name", "成功案例").putExtra("id", "48142D7D-AF1C-4228-A3DC-BDA36C43BFB4")).setup().get();
        RecyclerView cases = a.findViewById(R.id.rv_case);
        waitFor(() -> cases.getAdapter().getItemCount() == 4);
        a.findViewById(R.id.tv_abord_case).performClick();
        waitFor(() -> cases.getAdapter().getItemCount() == 3);
        a.findViewById(R.id.tv_case_style).performClick();
        ListView styles = latestPopup().findViewById(R.id.lv_data_list);
        // A click with a null view at position 1 picks the second style in the popup list.
        styles.performItemClick(null, 1, 1);
        waitFor(() -> cases.getAdapter().getItemCount() == 1);
        // boundRow gives the bound view for row 0. The click goes to its ll child, not to the row
        // itself.
        boundRow(cases, 0).findViewById(R.id.ll).performClick();
        Intent started = nextStarted();
        assertEquals(CaseShowDetailsActivity.class.getName(), started.getComponent().getClassName());
        // The aid extra carries the case's id, 510 here, while the id extra carries the page
        // address that the details WebView loads.
        assertEquals("510", started.getStringExtra("aid"));
        CaseShowDetailsActivity d = Robolectric.buildActivity(CaseShowDetailsActivity.class, started).setup().get();
        assertEquals(started.getStringExtra("id"), shadowOf((WebView) d.findViewById(R.id.wv_case)).getLastLoadedUrl());
    }
}
