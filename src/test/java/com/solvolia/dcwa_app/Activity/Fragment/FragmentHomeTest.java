/*
 * Drives the home tab in a plain host against the replacement server. The first test moves past
 * the cached first draw to the server's answer, then checks the lists and prices, that the menu
 * and the push heading start their screens, and the cache the tab writes back. The second test
 * seeds the local cache by hand and checks that the tab draws it as it is, and that a cancelled
 * scan starts nothing.
 */
package com.solvolia.dcwa_app.Activity.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.solvolia.dcwa_app.Activity.Activity.Main.Home.Flower.FlowerActivity;
import com.solvolia.dcwa_app.Adapter.IconMenu;
import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;
import com.solvolia.dcwa_app.SQLite.DataSourceUtils;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

public class FragmentHomeTest extends AppTestBase {
    private GridView menu;

    @Test
    public void theHomeTabShowsTheSeededSectionsAndTheMenuOpensASection() {
        FragmentActivity host = showHome();
        menu = host.findViewById(R.id.cgv_menu);
        // no location fix here: the home tab says so and keeps its city text
        waitFor(() -> "定位失败，请检查GPS和网络连接！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("定位中", ((TextView) host.findViewById(R.id.tv_location)).getText().toString());
        // The tab asks the server two seconds after drawing its cache, so the looper's clock is
        // moved three seconds ahead before waiting for the reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The answer has arrived once the menu holds as many entries as the server's menus table.
        waitFor(() -> menu.getAdapter().getCount() == server.store.t("menus").size());
        assertEquals(6, ((RecyclerView) host.findViewById(R.id.rv_push)).getAdapter().getItemCount());
        RecyclerView striking = host.findViewById(R.id.rv_striking);   // the deals show sale prices only
        // boundRow makes and binds each row through the adapter, so rows count even when the list
        // has not laid them out as children.
        for (int i = 0; i < striking.getAdapter().getItemCount(); i++)
            assertNotEquals("¥0", ((TextView) boundRow(striking, i).findViewById(R.id.tv_price)).getText().toString());
        RecyclerView study = host.findViewById(R.id.rv_xuexiduanshipin);   // 学习短视频: free ones say so
        assertEquals("免费", ((TextView) boundRow(study, 0).findViewById(R.id.tv_price)).getText().toString());
        assertEquals("¥9.9", ((TextView) boundRow(study, 3).findViewById(R.id.tv_price)).getText().toString());
        // Looks for the menu entry whose mode is 1; if several have it the last one wins, and -1
        // stays when none does.
        int flower = -1;
        for (int i = 0; i < menu.getAdapter().getCount(); i++)
            if (((IconMenu) menu.getAdapter().getItem(i)).getMode() == 1) flower = i;
        // A null view and id 0 are passed because only the position matters to the grid's
        // item-click listener.
        menu.performItemClick(null, flower, 0);
        Intent started = nextStarted();
        assertEquals(FlowerActivity.class.getName(), started.getComponent().getClassName());
        host.findViewById(R.id.tv_push).performClick();
        assertEquals("2", nextStarted().getStringExtra("type"));
        // the home is cached for the next start
        assertEquals(server.store.t("banners").size(), DataSourceUtils.INSTANCE.selectBanner(context()).size());
    }

    @Test
    public void theHomeTabShowsWhatTheCacheHolds() {
        // The cache tables must exist before a menu row can be inserted into them.
        DataSourceUtils.INSTANCE.createDataSource(context());
        DataSourceUtils.INSTANCE.insertMenu(context(), Collections.singletonList(new IconMenu("i.png", "m1", 7, "Cached")));
        FragmentActivity host = showHome();
        menu = host.findViewById(R.id.cgv_menu);
        // The looper is not moved past the two-second delay, so only the single cached entry is
        // shown.
        assertEquals(1, menu.getAdapter().getCount());
        assertEquals("Cached", ((IconMenu) menu.getAdapter().getItem(0)).getName());
        // the scanner finds no code here: the home tab opens nothing
        host.findViewById(R.id.iv_scan).performClick();
        Intent scan = shadowOf(host).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // Answers the scan request with RESULT_CANCELED and no data, the case where no code was
        // read.
        shadowOf(host).receiveResult(scan, Activity.RESULT_CANCELED, null);
        assertNull(nextStarted());
    }
}
