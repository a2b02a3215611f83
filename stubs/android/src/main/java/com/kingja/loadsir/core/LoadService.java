// Stand-in for LoadSir 1.3 (com.kingja.loadsir): the container that took the place of the target view and
// swaps between the target (success) and the state pages.
package com.kingja.loadsir.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class LoadService<T> {
    private final FrameLayout loadLayout;
    private final View successView;
    private final Context context;
    private final Callback.OnReloadListener onReloadListener;
    private final Map<Class<? extends Callback>, Callback> pages = new HashMap<>();
    private Class<? extends Callback> current;

    LoadService(View target, LoadSir sir, Callback.OnReloadListener onReloadListener) {
        this.successView = target;
        this.context = target.getContext();
        this.onReloadListener = onReloadListener;
        loadLayout = new FrameLayout(context);
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(loadLayout, index, lp);
        }
        loadLayout.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        for (Class<? extends Callback> cls : sir.callbacks) page(cls);
        if (sir.defaultCallback != null) showCallback(sir.defaultCallback);
    }

    private Callback page(Class<? extends Callback> cls) {
        Callback callback = pages.get(cls);
        if (callback == null) {
            try {
                callback = cls.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("LoadSir: cannot create " + cls.getName(), e);
            }
            callback.setCallback(context, onReloadListener);
            pages.put(cls, callback);
        }
        return callback;
    }

    private void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }

    public void showSuccess() {
        onMain(() -> {
            // After showSuccess the current callback is null here, while LoadSir reports
            // SuccessCallback.class.
            current = null;
            loadLayout.removeAllViews();
            loadLayout.addView(successView);
        });
    }

    public void showCallback(Class<? extends Callback> cls) {
        onMain(() -> {
            View view = page(cls).getRootView();
            current = cls;
            loadLayout.removeAllViews();
            if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
            loadLayout.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        });
    }

    /** Hands the state page's view to the transport, e.g. to wire its retry button. */
    public LoadService setCallBack(Class<? extends Callback> cls, Transport transport) {
        transport.order(context, page(cls).getRootView());
        return this;
    }

    public Class<? extends Callback> getCurrentCallback() {
        return current;
    }

    public FrameLayout getLoadLayout() {
        return loadLayout;
    }
}
