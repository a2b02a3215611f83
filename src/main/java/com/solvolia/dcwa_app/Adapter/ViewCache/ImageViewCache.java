/*
 * Looks up the row's ImageView the first time it is asked for and then reuses it, so a recycled
 * row does not search its views again.
 */
package com.solvolia.dcwa_app.Adapter.ViewCache;

import android.view.View;
import android.widget.ImageView;

import com.solvolia.dcwa_app.R;

/**
 * ViewCache of the image rows (item_image, item_image_list).
 */
public class ImageViewCache {
    private View baseView;
    private ImageView img;

    public ImageViewCache(View baseView) {
        this.baseView = baseView;
    }

    public ImageView getImg() {
        // The lookup runs once; later calls return the cached view even if the layout changes.
        if (img == null) {
            img = (ImageView) baseView.findViewById(R.id.img);
        }
        return img;
    }
}
