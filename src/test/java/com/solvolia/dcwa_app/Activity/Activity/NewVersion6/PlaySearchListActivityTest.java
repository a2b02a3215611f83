/*
 * Searches one keyword as user 1 and checks that the results mix courses and lives. Each row
 * carries its kind, and a free replay also shows a free label. Clicking a course starts the course
 * detail screen with its id, and clicking a free replay starts the replay player.
 */
package com.solvolia.dcwa_app.Activity.Activity.NewVersion6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Course.PlayCourseDetailActivity;
import com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Live.PlayLiveVideoPlayActivity;
import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PlaySearchListActivityTest extends AppTestBase {

    @Test
    public void aWordFindsCoursesAndLivesThatOpenTheirPages() {
        loginAs("1");
        PlaySearchListActivity a = Robolectric.buildActivity(PlaySearchListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_search_list);
        ((EditText) a.findViewById(R.id.et_search)).setText("布置");
        a.findViewById(R.id.iv_search).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 3);   // 宴会厅布置, 免费回放：布置技巧, 婚车布置
        // rowOf narrows each label lookup to one result row, so a label in another row can't
        // satisfy it.
        assertNotNull(findText(rowOf(list, "宴会厅布置"), "课程"));
        assertNotNull(findText(rowOf(list, "免费回放：布置技巧"), "直播"));
        assertNotNull(findText(rowOf(list, "免费回放：布置技巧"), "免费"));
        clickText(list, "宴会厅布置");
        Intent started = nextStarted();
        assertEquals(PlayCourseDetailActivity.class.getName(), started.getComponent().getClassName());
        // The course detail receives the id as the string extra "id".
        assertEquals("7", started.getStringExtra("id"));
        clickText(list, "免费回放：布置技巧");
        assertEquals(PlayLiveVideoPlayActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
