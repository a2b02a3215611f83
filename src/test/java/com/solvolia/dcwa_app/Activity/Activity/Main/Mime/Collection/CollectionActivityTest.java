/*
 * Opens the favourites of user 1, checks that a tap opens the product details with a product id,
 * then deletes that favourite by long press and checks both the store and the list.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Mime.Collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.ListView;

import com.solvolia.dcwa_app.Activity.Activity.Main.Home.ProduceDetailsActivity;
import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CollectionActivityTest extends AppTestBase {

    @Test
    public void aFavouriteOpensItsProductAndCanBeDeleted() {
        loginAs("1");
        CollectionActivity act = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        ListView list = act.findViewById(R.id.data_list);
        // Only a non-empty list is required, since the seeded favourites count is not fixed here.
        waitFor(() -> list.getAdapter().getCount() > 0);
        int before = list.getAdapter().getCount();
        list.performItemClick(null, 0, 0);
        Intent open = nextStarted();
        assertEquals(ProduceDetailsActivity.class.getName(), open.getComponent().getClassName());
        // The product id from the tap is kept to check the deletion.
        String pid = open.getStringExtra("id");

        // Calls the long-click listener directly with a null view, which is enough to open the
        // confirm popup.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        latestPopup().findViewById(R.id.confirm).performClick();
        // User ids may be stored as numbers or text, so they are compared through
        // `String.valueOf`.
        waitFor(() -> server.store.where("collects", "pid", pid).stream().noneMatch(c -> "1".equals(String.valueOf(c.get("user")))));
        // Waits until the first row is another product, showing that the list reloaded without the
        // deleted one.
        waitFor(() -> list.getAdapter().getCount() > 0 && !pid.equals(((com.solvolia.dcwa_app.Adapter.Model.CollectionModel) list.getAdapter().getItem(0)).getPid()));
        assertEquals(true, list.getAdapter().getCount() <= before);
    }
}
