// Stand-in for SmartRefreshLayout 1.0.5 (com.scwang.smartrefresh.layout): a header view shown while refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();

    /** active: true while the refresh runs, false when it has finished. */
    void onStateChanged(boolean active);
}
