/*
 * Stand-in for SmartRefreshLayout, written from this project's callers: called when reaching the
 * bottom of the content (or autoLoadMore) starts loading the next page.
 */
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {

    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
