// Stand-in for SmartRefreshLayout 1.0.5 (com.scwang.smartrefresh.layout): the layout interface handed to the listeners.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMore(int delayed);

    RefreshLayout setNoMoreData(boolean noMoreData);

    void setLoadmoreFinished(boolean finished);

    boolean isLoadmoreFinished();

    boolean isRefreshing();

    boolean isLoading();
}
