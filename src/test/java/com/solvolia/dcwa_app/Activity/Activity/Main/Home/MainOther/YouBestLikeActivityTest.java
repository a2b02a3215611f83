/*
 * Opens YouBestLikeActivity with isBuy set to true and checks that its grid fills with a first
 * page of 10 products.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Home.MainOther;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.solvolia.dcwa_app.AppTestBase;
import com.solvolia.dcwa_app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class YouBestLikeActivityTest extends AppTestBase {
    @Test
    public void theClearanceGridListsTheFlashSaleProducts() {
        YouBestLikeActivity a = Robolectric.buildActivity(YouBestLikeActivity.class,
                new Intent(context(), YouBestLikeActivity.class).putExtra("isBuy", true)).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_hot_recommendation);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
    }
}
