/*
 * Shows the play tab in a plain host as user 1 and waits until the banner and the three lists hold
 * the server's seeded entries. It then checks that a banner page, a category and a hot course each
 * start their own screen with the expected extra.
 */
package com.solvolia.dcwa_app.Activity.Fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Course.PlayCourseDetailActivity;
import com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Course.PlayCourseListActivity;
import com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Live.PlayLivePlayActivity;
import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FragmentPlayTest extends AppTestBase {

    /**
     * Item count of the RecyclerView with the given id; it throws while the view has no adapter
     * yet, so it is only called where waitFor allows that.
     */
    private static int count(View root, int id) {
        return ((RecyclerView) root.findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void showsBannerCategoriesHotLivesAndHotCoursesThatOpenTheirPages() {
        loginAs("1");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentPlay()).commitNow();
        View root = host.getWindow().getDecorView();
        // The first child of the banner view is taken as the container of its pages; a child count
        // above zero means pages were drawn.
        ViewGroup pager = (ViewGroup) ((ViewGroup) root.findViewById(R.id.banner)).getChildAt(0);
        waitFor(() -> count(root, R.id.rv_type_list) == 5 && count(root, R.id.rv_play_list) == 3
                && count(root, R.id.rv_course_list) == 3 && pager.getChildCount() > 0);

        pager.getChildAt(0).performClick();
        Intent started = nextStarted();
        assertEquals(PlayLivePlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("rtmp://live.example/app/101", started.getStringExtra("pullStreamUrl"));

        // clickText walks up from the label to the nearest parent with a click listener, so the
        // tap lands on the row that holds it.
        clickText(root.findViewById(R.id.rv_type_list), "婚礼主持");
        started = nextStarted();
        assertEquals(PlayCourseListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1802", started.getStringExtra("id"));

        clickText(root.findViewById(R.id.rv_course_list), "婚礼跟拍实战");
        started = nextStarted();
        assertEquals(PlayCourseDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("3", started.getStringExtra("id"));
    }
}
