// Stand-in for SmartRefreshLayout 1.0.5 (com.scwang.smartrefresh.layout): a footer view shown while loading more.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    View getView();

    /** active: true while loading more; noMoreData: nothing more to load. */
    void onStateChanged(boolean active, boolean noMoreData);
}
