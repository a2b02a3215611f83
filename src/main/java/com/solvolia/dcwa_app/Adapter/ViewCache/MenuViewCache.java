/*
 * Holds the image and title children of one menu item view, fetching each through findViewById on
 * first request and reusing the stored reference after that.
 */
package com.solvolia.dcwa_app.Adapter.ViewCache;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvolia.dcwa_app.R;

/**
 * 菜单Adapter 的ViewCache
 */
public class MenuViewCache {

    private View baseView;
    private ImageView menu_img;
    private TextView menu_title;

    public MenuViewCache(View baseView) {
        this.baseView = baseView;
    }

    public ImageView getMenu_img() {
        if (menu_img == null) {
            // The cast throws ClassCastException if the view with this id is not an ImageView.
            menu_img = (ImageView) baseView.findViewById(R.id.menu_img);
        }
        return menu_img;
    }

    public TextView getMenu_title() {
        if (menu_title == null) {
            menu_title = (TextView) baseView.findViewById(R.id.menu_title);
        }
        return menu_title;
    }
}
