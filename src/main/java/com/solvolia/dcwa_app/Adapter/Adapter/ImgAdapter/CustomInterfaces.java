/*
 * Groups three callback interfaces, each given a view and a list position, so an adapter can
 * report a row event to the code that owns it.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.ImgAdapter;

import android.view.View;

public class CustomInterfaces {

    public interface DeletePhotoClickListener {
        void onDeletePhotoClick(View view, int position);
    }


    public interface OnUpdate {
        void onUpdate(View view, int position);
    }


    public interface OnComplete {
        void onComplete(View view, int position);
    }

}
