// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served: the refresh layout as its listeners and helpers see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /**
     * These return void in this stub, whereas in SmartRefreshLayout they return the RefreshLayout
     * so calls can be chained.
     */
    void finishRefresh();

    /** Load more may fire again. */
    void resetNoMoreData();

    /** Load more stops firing until resetNoMoreData(). */
    void finishLoadMoreWithNoMoreData();

    void finishLoadMore();
}
