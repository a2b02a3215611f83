/*
 * Checks that the training screen uses the menu name from its intent as the title, shows its first
 * entry's page in the web view, and loads the page of the third entry when that entry is picked.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Home.Train;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TrainTeamProductActivityTest extends AppTestBase {
    @Test
    public void theMenuNameIsTheTitleAndEachEntryShowsItsPage() {
        TrainTeamProductActivity a = Robolectric.buildActivity(TrainTeamProductActivity.class, new Intent(context(), TrainTeamProductActivity.class)
                .putExtra("name", "实操培训").putExtra("id", "A0000003-0000-4000-8000-000000000003")).setup().get();
        // The title is set straight from the `name` extra, so it is checked without waiting.
        assertEquals("实操培训", ((TextView) a.findViewById(R.id.title)).getText().toString());
        WebView page = a.findViewById(R.id.webView);
        // The first entry's page arrives only after the menu loads, so its URL is awaited.
        waitFor(() -> "http://share.example/t41.html".equals(shadowOf(page).getLastLoadedUrl()));
        ((ListView) a.findViewById(R.id.data_list_left)).performItemClick(null, 2, 2);
        // The side-menu click loads the new page at once, so this assert needs no wait.
        assertEquals("http://share.example/t43.html", shadowOf(page).getLastLoadedUrl());
    }
}
