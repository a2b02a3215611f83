/*
 * Opens the course list for category 1801 as user 1 and pages from ten courses to eleven with a
 * load-more. It then searches a keyword and checks that the single hit starts the detail screen
 * with course id 2.
 */
package com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Course;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PlayCourseListActivityTest extends AppTestBase {

    @Test
    public void aCategoryListsItsCoursesPagesAndSearches() {
        loginAs("1");
        Intent i = new Intent(context(), PlayCourseListActivity.class).putExtra("id", "1801").putExtra("title", "婚礼策划");
        PlayCourseListActivity a = Robolectric.buildActivity(PlayCourseListActivity.class, i).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_course_list);
        // The first page holds ten courses and the load-more adds the eleventh, so this category
        // has eleven courses in the test data.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) a.findViewById(R.id.mSmartRefreshLayout)).autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 11);

        ((EditText) a.findViewById(R.id.et_search)).setText("主持");
        a.findViewById(R.id.iv_search).performClick();
        // Search replaces the list rather than appending to it: exactly one row must remain, and
        // it must be the matching course.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && findText(list, "婚礼主持技巧") != null);
        clickText(list, "婚礼主持技巧");
        Intent started = nextStarted();
        assertEquals(PlayCourseDetailActivity.class.getName(), started.getComponent().getClassName());
        // The detail screen receives the course id as the string extra "id", the same key the
        // detail tests pass when they open it.
        assertEquals("2", started.getStringExtra("id"));
    }
}
