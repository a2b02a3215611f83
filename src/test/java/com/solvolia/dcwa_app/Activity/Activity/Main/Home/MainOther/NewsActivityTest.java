package com.solvolia.dcwa_app.Activity.Activity.Main.Home.MainOther;

import android.support.v7.widget.RecyclerView;

import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NewsActivityTest extends AppTestBase {
    @Test
    public void theLatestNewsAreListed() {
        NewsActivity a = Robolectric.buildActivity(NewsActivity.class).setup().get();
        RecyclerView news = a.findViewById(R.id.rv_list);
        waitFor(() -> news.getAdapter().getItemCount() == 10);
    }
}
