/*
 * Gives access to an image and three text children (two info lines and an address) of one inflated
 * view, each found by findViewById the first time its getter runs and reused afterwards.
 */
package com.solvolia.dcwa_app.Adapter.ViewCache;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvolia.dcwa_app.R;

public class ResourceViewCache {

    /**
     * Root view searched by every getter; only the constructor sets it, so the cached children
     * always belong to this one view.
     */
    private View baseView;

    private ImageView iv;
    private TextView tvInfo1;
    private TextView tvInfo2;
    private TextView tvAddress;

    public ResourceViewCache(View baseView) {
        this.baseView = baseView;
    }

    public ImageView getIv() {
        if (iv == null) {
            iv = (ImageView) baseView.findViewById(R.id.iv);
        }
        return iv;
    }

    public TextView getTvInfo1() {
        if (tvInfo1 == null) {
            tvInfo1 = (TextView) baseView.findViewById(R.id.tv_info1);
        }
        return tvInfo1;
    }

    public TextView getTvInfo2() {
        if (tvInfo2 == null) {
            tvInfo2 = (TextView) baseView.findViewById(R.id.tv_info2);
        }
        return tvInfo2;
    }

    public TextView getTvAddress() {
        if (tvAddress == null) {
            tvAddress = (TextView) baseView.findViewById(R.id.tv_address);
        }
        return tvAddress;
    }
}
