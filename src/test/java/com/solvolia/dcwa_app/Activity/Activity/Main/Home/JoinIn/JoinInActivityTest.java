/*
 * Checks the join-in screen: it lists articles for the first category, switches to a second
 * category's articles when picked from the left list, and opens an article in WebsActivity with
 * its page address and title.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Home.JoinIn;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.solvolia.dcwa_app.Activity.Activity.Webs.WebsActivity;
import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class JoinInActivityTest extends AppTestBase {
    @Test
    public void eachCategoryListsItsArticlesAndAnArticleOpensItsPage() {
        JoinInActivity a = Robolectric.buildActivity(JoinInActivity.class, new Intent(context(), JoinInActivity.class)
                .putExtra("name", "加盟合作").putExtra("id", "A0000002-0000-4000-8000-000000000002")).setup().get();
        ListView articles = a.findViewById(R.id.data_list);
        // The first category shows 10 articles. Picking left-list position 1 replaces them with
        // that category's 2.
        waitFor(() -> articles.getAdapter().getCount() == 10);
        ((ListView) a.findViewById(R.id.data_list_left)).performItemClick(null, 1, 1);
        waitFor(() -> articles.getAdapter().getCount() == 2);
        articles.performItemClick(null, 0, 0);
        Intent started = nextStarted();
        assertEquals(WebsActivity.class.getName(), started.getComponent().getClassName());
        // The article's address travels in the id extra and its heading in title.
        assertEquals("http://share.example/a612.html", started.getStringExtra("id"));
        assertEquals("合作案例12", started.getStringExtra("title"));
    }
}
