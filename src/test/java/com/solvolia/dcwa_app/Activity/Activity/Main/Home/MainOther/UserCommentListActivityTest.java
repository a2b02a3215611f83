package com.solvolia.dcwa_app.Activity.Activity.Main.Home.MainOther;

import android.content.Intent;
import android.widget.ListView;

import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UserCommentListActivityTest extends AppTestBase {
    @Test
    public void aProductsReviewsAreListed() {
        UserCommentListActivity a = Robolectric.buildActivity(UserCommentListActivity.class,
                new Intent(context(), UserCommentListActivity.class).putExtra("id", "301")).setup().get();
        ListView list = a.findViewById(R.id.clv_yhpj);
        waitFor(() -> list.getAdapter().getCount() == 3);
    }
}
