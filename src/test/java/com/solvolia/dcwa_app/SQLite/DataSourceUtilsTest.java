/*
 * Creates the home cache database and stores two banners, then reads them back. It then stores one
 * more banner and checks that a later insert replaces the whole banner list rather than adding to
 * it.
 */
package com.solvolia.dcwa_app.SQLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solvolia.dcwa_app.Adapter.TopImg;
import com.solvolia.dcwa_app.AppTestBase;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DataSourceUtilsTest extends AppTestBase {
    @Test
    public void theHomeCacheStoresAndReplacesBanners() {
        assertTrue(DataSourceUtils.INSTANCE.createDataSource(context()));
        DataSourceUtils.INSTANCE.insertBanner(context(), Arrays.asList(
                new TopImg("1", "a.png", 2, "p1", "w1", "ww1"),
                new TopImg("2", "b.png", 3, "p2", "w2", "ww2")));
        List<TopImg> banners = DataSourceUtils.INSTANCE.selectBanner(context());
        assertEquals(2, banners.size());
        // The read order is not relied on: the banner with id "1" is taken from whichever of the
        // two positions it came back in.
        TopImg first = banners.get(0).getId().equals("1") ? banners.get(0) : banners.get(1);
        assertEquals(new TopImg("1", "a.png", 2, "p1", "w1", "ww1"), first);

        DataSourceUtils.INSTANCE.insertBanner(context(), Collections.singletonList(
                new TopImg("3", "c.png", 1, "p3", "w3", "ww3")));
        assertEquals(Collections.singletonList(new TopImg("3", "c.png", 1, "p3", "w3", "ww3")),
                DataSourceUtils.INSTANCE.selectBanner(context()));
    }
}
