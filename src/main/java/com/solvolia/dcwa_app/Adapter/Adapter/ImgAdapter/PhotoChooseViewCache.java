/*
 * Looks up the photo and delete-icon image views of one inflated cell on first request and keeps
 * them, so each findViewById runs once per cell view.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.ImgAdapter;

import android.view.View;
import android.widget.ImageView;

import com.solvolia.dcwa_app.R;

public class PhotoChooseViewCache {

    private View baseView;
    private ImageView photo;
    private ImageView delete_image;

    public PhotoChooseViewCache(View baseView) {
        this.baseView = baseView;
    }

    public ImageView getPhoto() {
        // If the layout lacks this id, the lookup returns null, nothing is kept, and the lookup
        // runs again on the next call.
        if (photo == null) {
            photo = (ImageView) baseView.findViewById(R.id.photo);
        }
        return photo;
    }

    public ImageView getDelete_image() {
        if (delete_image == null) {
            delete_image = (ImageView) baseView.findViewById(R.id.delete_image);
        }
        return delete_image;
    }
}
