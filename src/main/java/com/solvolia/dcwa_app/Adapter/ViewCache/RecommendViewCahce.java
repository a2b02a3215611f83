/*
 * Caches the image and title children of one item view: a getter searches the tree only while its
 * field is still null, then returns the stored child.
 */
package com.solvolia.dcwa_app.Adapter.ViewCache;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvolia.dcwa_app.R;

public class RecommendViewCahce {

    private View baseView;
    private ImageView ivImg;
    private TextView tvTitle;

    public RecommendViewCahce(View baseView) {
        // Every later lookup searches under this root view.
        this.baseView = baseView;
    }

    public ImageView getIvImg() {
        if (ivImg == null) {
            ivImg = (ImageView) baseView.findViewById(R.id.iv_img);
        }
        return ivImg;
    }

    public TextView getTvTitle() {
        if (tvTitle == null) {
            tvTitle = (TextView) baseView.findViewById(R.id.tv_title);
        }
        return tvTitle;
    }
}
