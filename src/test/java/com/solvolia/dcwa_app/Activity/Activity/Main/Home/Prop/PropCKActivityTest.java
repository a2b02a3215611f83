/*
 * Opens a venue card for id 201, waits for its phone number, and checks that choosing map
 * navigation shows the not-installed toast.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Home.Prop;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PropCKActivityTest extends AppTestBase {
    @Test
    public void aVenueCardShowsItsContactAndNavigationFindsNoMapApp() {
        PropCKActivity a = Robolectric.buildActivity(PropCKActivity.class, new Intent(context(), PropCKActivity.class)
                .putExtra("name", "朝阳道具库").putExtra("id", "201")).setup().get();
        // Waits for the number because the card is filled only after the server answers.
        waitFor(() -> "13900000001".equals(((TextView) a.findViewById(R.id.tv_tel)).getText().toString()));
        a.findViewById(R.id.tv_to_address).performClick();
        // `tv1` is the first option in the navigation popup; with no map app present in the test
        // device, the screen answers with a toast.
        latestPopup().findViewById(R.id.tv1).performClick();
        assertEquals("您还未安装高德地图!", ShadowToast.getTextOfLatestToast());
    }
}
