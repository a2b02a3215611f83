/*
 * Checks that a prop-venue list loads ten venues, that a tap opens the product list for that
 * venue's id, and that the product list then loads its four products from that id.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Home.Prop;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PropActivityTest extends AppTestBase {
    @Test
    public void aVenueOpensItsProductsBySection() {
        PropActivity a = Robolectric.buildActivity(PropActivity.class, new Intent(context(), PropActivity.class)
                .putExtra("name", "道具场地").putExtra("id", "07D7EA2B-4062-4E35-835B-0AAD26DBB4F1")).setup().get();
        ListView venues = a.findViewById(R.id.data_list);
        // Ten is the count the seeded data gives for this menu id.
        waitFor(() -> venues.getAdapter().getCount() == 10);
        venues.performItemClick(null, 0, 0);
        Intent started = nextStarted();
        assertEquals(PropListActivity.class.getName(), started.getComponent().getClassName());
        // Venue 0 carries id 201, which the product list receives as `pid`.
        assertEquals("201", started.getStringExtra("pid"));

        // Builds the product list from the very intent the venue tap produced, so the `pid` extra
        // drives its query.
        PropListActivity list = Robolectric.buildActivity(PropListActivity.class, started).setup().get();
        ListView products = list.findViewById(R.id.dataList);
        waitFor(() -> products.getAdapter().getCount() == 4);
    }
}
