// Stand-in for LoadSir 1.3 (com.kingja.loadsir): one state page (loading, error, empty, ...) whose layout
// id comes from onCreateView(); taps on the page reach the reload listener unless onReloadEvent consumes them.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.View;

public abstract class Callback {
    public interface OnReloadListener {
        void onReload(View v);
    }

    private View rootView;
    private Context context;
    private OnReloadListener onReloadListener;

    public Callback() {
    }

    /** Called by LoadService before the page is first shown. */
    public void setCallback(Context context, OnReloadListener onReloadListener) {
        this.context = context;
        this.onReloadListener = onReloadListener;
    }

    protected abstract int onCreateView();

    public View getRootView() {
        if (rootView == null) {
            rootView = View.inflate(context, onCreateView(), null);
            rootView.setOnClickListener(v -> {
                if (!onReloadEvent(context, rootView) && onReloadListener != null) {
                    onReloadListener.onReload(v);
                }
            });
        }
        return rootView;
    }

    /** Return true to consume a tap on the page (the reload listener is then not called). */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }
}
