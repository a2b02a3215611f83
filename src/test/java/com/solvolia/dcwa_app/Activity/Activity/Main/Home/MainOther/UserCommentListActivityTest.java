/*
 * Opens the product page for id 301, follows the text that leads to its user reviews, and checks
 * that the review list started from there shows three entries.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Home.MainOther;

import android.content.Intent;
import android.widget.ListView;

import com.solvolia.dcwa_app.Activity.Activity.Main.Home.ProduceDetailsActivity;
import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UserCommentListActivityTest extends AppTestBase {
    @Test
    public void aProductsReviewsAreListed() {
        ProduceDetailsActivity p = Robolectric.buildActivity(ProduceDetailsActivity.class,
                new Intent(context(), ProduceDetailsActivity.class).putExtra("id", "301")).setup().get();
        clickText(p.getWindow().getDecorView(), "用户评价");
        // The review screen is built from the intent that the product page started, so it receives
        // whatever extras that page supplies.
        UserCommentListActivity a = Robolectric.buildActivity(UserCommentListActivity.class, nextStarted()).setup().get();
        ListView list = a.findViewById(R.id.clv_yhpj);
        waitFor(() -> list.getAdapter().getCount() == 3);
    }
}
