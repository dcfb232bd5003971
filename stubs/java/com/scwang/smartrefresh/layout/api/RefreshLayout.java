/*
 * Stand-in for SmartRefreshLayout, written from this project's callers: the refresh container as
 * its listeners see it.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** 结束刷新 */
    RefreshLayout finishRefresh();

    /** 结束刷新，并标记没有更多数据（之后不再加载更多） */
    RefreshLayout finishRefreshWithNoMoreData();

    /** 结束加载 */
    RefreshLayout finishLoadMore();

    /** 标记有没有更多数据（新的一列数据可以再加载更多） */
    RefreshLayout setNoMoreData(boolean noMoreData);

    /** 结束加载，并标记没有更多数据 */
    RefreshLayout finishLoadMoreWithNoMoreData();
}
