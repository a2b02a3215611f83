// Stand-in for SmartRefreshLayout 1.0.5 (com.scwang.smartrefresh.layout): the classic text header.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Unlike the library's ClassicsHeader, which is a layout with an arrow, progress and last-update
 * time, this is one TextView, hidden until a refresh runs.
 */
public class ClassicsHeader extends TextView implements RefreshHeader {
    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setText("下拉可以刷新");
        setVisibility(GONE);
    }

    /** The arrow is not drawn here; kept for the callers' chain. */
    public ClassicsHeader setDrawableArrowSize(float size) {
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(boolean active) {
        setText(active ? "正在刷新..." : "刷新完成");
        setVisibility(active ? VISIBLE : GONE);
    }
}
