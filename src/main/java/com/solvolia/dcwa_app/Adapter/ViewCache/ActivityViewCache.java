/*
 * Lazily looks up an image and two text children of one inflated view: each getter runs
 * findViewById on its first call, keeps the result and returns it on later calls.
 */
package com.solvolia.dcwa_app.Adapter.ViewCache;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvolia.dcwa_app.R;

public class ActivityViewCache {

    private View baseView;
    private ImageView iv;
    private TextView title1;
    private TextView title2;

    public ActivityViewCache(View baseView) {
        this.baseView = baseView;
    }

    public ImageView getIv() {
        // If the id is absent, the field stays null, so the search repeats and null is returned
        // each time.
        if (iv == null) {
            iv = (ImageView) baseView.findViewById(R.id.iv);
        }
        return iv;
    }

    public TextView getTitle1() {
        if (title1 == null) {
            title1 = (TextView) baseView.findViewById(R.id.title1);
        }
        return title1;
    }

    public TextView getTitle2() {
        if (title2 == null) {
            title2 = (TextView) baseView.findViewById(R.id.title2);
        }
        return title2;
    }
}
