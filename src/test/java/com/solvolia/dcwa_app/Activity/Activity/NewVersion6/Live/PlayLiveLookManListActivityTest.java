/*
 * Opens the viewer list of live 101 as user 1 and waits until a viewer's nickname and phone number
 * both appear in it.
 */
package com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Live;

import android.content.Intent;

import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PlayLiveLookManListActivityTest extends AppTestBase {

    @Test
    public void theViewersOfALiveAreListed() {
        loginAs("1");
        Intent i = new Intent(context(), PlayLiveLookManListActivity.class).putExtra("id", "101");
        PlayLiveLookManListActivity a = Robolectric.buildActivity(PlayLiveLookManListActivity.class, i).setup().get();
        // Both texts are searched inside rv_play_list only, so matches elsewhere on the screen
        // don't count.
        waitFor(() -> findText(a.findViewById(R.id.rv_play_list), "小明") != null
                && findText(a.findViewById(R.id.rv_play_list), "13800000003") != null);
    }
}
