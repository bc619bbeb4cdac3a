// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served: the refresh layout as its listeners and helpers see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** finishRefresh. */
    void h();

    /** resetNoMoreData: load more may fire again. */
    void g();

    /** finishLoadMoreWithNoMoreData: load more stops firing until g(). */
    void c();

    /** finishLoadMore. */
    void a();
}
