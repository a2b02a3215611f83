/*
 * Lists user 1's courses and checks that a bought course appears and one not bought does not. It
 * then checks that clicking the bought course starts the detail screen with its id, 2.
 */
package com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Course.PlayCourseDetailActivity;
import com.solvolia.dcwa_app.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyCourseListActivityTest extends AppTestBase {

    @Test
    public void aBoughtCourseShowsInMyCoursesAndOpensItsPage() {
        loginAs("1");
        MyCourseListActivity a = Robolectric.buildActivity(MyCourseListActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        waitFor(() -> findText(root, "婚礼主持技巧") != null);
        // The absent course is checked only after the bought one has loaded, so an empty list
        // still loading can't pass this.
        assertNull(findText(root, "婚礼策划全攻略"));
        clickText(root, "婚礼主持技巧");
        Intent started = nextStarted();
        assertEquals(PlayCourseDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("id"));
    }
}
