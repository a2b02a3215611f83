// Stand-in for SmartRefreshLayout 1.0.5 (com.scwang.smartrefresh.layout): the classic text footer.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * Unlike the library's ClassicsFooter, which is a layout with an arrow, a progress image and a
 * title, this is a single TextView that shows only while loading.
 */
public class ClassicsFooter extends TextView implements RefreshFooter {
    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setText("上拉加载更多");
        setVisibility(GONE);
    }

    /** The arrow is not drawn here; kept for the callers' chain. */
    public ClassicsFooter setDrawableArrowSize(float size) {
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(boolean active, boolean noMoreData) {
        setText(active ? "正在加载..." : (noMoreData ? "没有更多数据了" : "上拉加载更多"));
        setVisibility(active ? VISIBLE : GONE);
    }
}
