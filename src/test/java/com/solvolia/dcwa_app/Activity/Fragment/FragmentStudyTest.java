/*
 * Shows the study tab on a tall screen as user 1 and checks its video lists. The tests cover
 * prices for free and paid videos, a second page appended by load-more, and switching category
 * through a popup. They also check that a paid video opens its details page only after it has been
 * bought from the balance.
 */
package com.solvolia.dcwa_app.Activity.Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.PaySuccessActivity;
import com.solvolia.dcwa_app.Activity.Activity.Main.Study.StudyDetailsActivity;
import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * A 2000dp tall screen lets the list lay out all ten first-page rows as children, which rowOf and
 * findText search.
 */
@Config(qualifiers = "h2000dp")
public class FragmentStudyTest extends AppTestBase {

    /**
     * Waits for both the category label and a full first page of ten rows, then settle lets any
     * remaining replies finish before the views are read.
     */
    private static View showStudy() {
        loginAs("1");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentStudy()).commitNow();
        View root = host.getWindow().getDecorView();
        waitFor(() -> "婚礼主持".contentEquals(((TextView) root.findViewById(R.id.tv_jnzuohunli)).getText())
                && ((RecyclerView) root.findViewById(R.id.rv_data_list)).getAdapter().getItemCount() == 10);
        settle();
        return root;
    }

    @Test
    public void aCategoryListsItsVideosAndASecondPageAppends() {
        View root = showStudy();
        RecyclerView list = root.findViewById(R.id.rv_data_list);
        assertEquals("入门", ((TextView) root.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("免费", ((TextView) rowOf(list, "策划入门第1讲").findViewById(R.id.tv_price)).getText().toString());
        assertEquals("￥9.9", ((TextView) rowOf(list, "策划入门第4讲").findViewById(R.id.tv_price)).getText().toString());
        ((SmartRefreshLayout) root.findViewById(R.id.mSmartRefreshLayout)).autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 11);

        // The category popup is opened again for each choice; with 进阶 chosen the list is empty.
        root.findViewById(R.id.ll_JNzuohunli).performClick();
        clickText(latestPopup(), "进阶");
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        root.findViewById(R.id.ll_JNzuohunli).performClick();
        clickText(latestPopup(), "入门");
        waitFor(() -> findText(list, "主持入门") != null && list.getAdapter().getItemCount() == 1);
        // Tapping a free video's picture opens the details page, with its share page address as
        // id.
        rowOf(list, "主持入门").findViewById(R.id.iv_video).performClick();
        Intent started = nextStarted();
        assertEquals(StudyDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://share.example/sv1313.html", started.getStringExtra("id"));
    }

    @Test
    public void aPaidVideoBoughtByBalanceOpensAfterwards() {
        View root = showStudy();
        RecyclerView list = root.findViewById(R.id.rv_data_list);
        waitFor(() -> findText(list, "策划入门第5讲") != null);
        rowOf(list, "策划入门第5讲").findViewById(R.id.iv_video).performClick();
        // Tapping a paid video opens a pay popup; the test waits until a popup holding tv0 is
        // shown and uses tv0 to pay by balance.
        waitFor(() -> shadowPopup() != null && shadowPopup().findViewById(R.id.tv0) != null);
        latestPopup().findViewById(R.id.tv0).performClick();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted()) != null);
        assertEquals(PaySuccessActivity.class.getName(), started[0].getComponent().getClassName());
        // After the purchase, the same tap opens the details page instead of asking to pay.
        rowOf(list, "策划入门第5讲").findViewById(R.id.iv_video).performClick();
        waitFor(() -> (started[0] = nextStarted()) != null);
        assertEquals(StudyDetailsActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("http://share.example/sv1305.html", started[0].getStringExtra("id"));
    }

    /**
     * Works like latestPopup but returns null while no popup has been shown, so it can be polled
     * inside waitFor.
     */
    private static View shadowPopup() {
        android.widget.PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p == null ? null : p.getContentView();
    }
}
