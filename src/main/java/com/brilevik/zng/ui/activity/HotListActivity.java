/*
 * Lists items from BannerApi requested with pos "2", with pull-to-refresh and load-more paging,
 * and opens ShanDetailActivity with the id of a tapped item. The start and length fields are the
 * shared paging state: onRefresh resets start to 0, onLoadMore moves it forward by length before
 * calling getHot(true), and onFail moves it back so the same page can be asked for again. A
 * refresh replaces the adapter data and switches the hint layout between empty and complete
 * through StatusAction. A load-more appends its page, and an empty page tells the footer there is
 * no more data.
 */
package com.brilevik.zng.ui.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.brilevik.zng.R;
import com.brilevik.zng.action.StatusAction;
import com.brilevik.zng.common.MyActivity;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.BannerApi;
import com.brilevik.zng.http.response.HomeBannerBean;
import com.brilevik.zng.ui.adapter.HomeRvAdapter;
import com.brilevik.zng.widget.HintLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class HotListActivity extends MyActivity implements StatusAction, OnRefreshLoadMoreListener {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.hl_status_hint)
    HintLayout hlStatusHint;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    WrapRecyclerView recyclerView;
    private HomeRvAdapter homeRvAdapter;
    /**
     * Offset of the page most recently requested; it moves by length in both directions.
     */
    private int start = 0;
    private int length = 10;

    public static final void start(Activity activity) {
        activity.startActivity(new Intent(activity, HotListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hot_list;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, titleBar);
        homeRvAdapter = new HomeRvAdapter(this);
        homeRvAdapter.setOnItemClickListener((recyclerView1, itemView, position) -> {
            // Position is taken from the adapter, so the item's id comes from the row that was
            // tapped.
            ShanDetailActivity.start(this, homeRvAdapter.getItem(position).getId());
        });
        recyclerView.setAdapter(homeRvAdapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        getHot(false);
    }

    public void getHot(boolean isLoadMore) {
        EasyHttp.get(this).api(new BannerApi()
                .setPos("2")
                .setStart(start)
                .setLength(length))
                .request(new HttpCallback<HttpData<List<HomeBannerBean>>>(this) {


                    @Override
                    public void onSucceed(HttpData<List<HomeBannerBean>> data) {
                        if (isLoadMore) {
                            // An empty page ends paging: the footer stops offering load-more until
                            // the next refresh.
                            if (data.getData().isEmpty()) {
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                homeRvAdapter.addData(data.getData());
                                smartRefreshLayout.finishLoadMore();
                            }
                        } else {
                            // An empty first page shows the empty hint but leaves any rows the
                            // adapter already holds.
                            if (data.getData().isEmpty()) {
                                showEmpty();
                            } else {
                                showComplete();
                                homeRvAdapter.setData(data.getData());
                            }
                            smartRefreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A failed page is asked for again on the next load-more.
                        if (isLoadMore) {
                            // For example, if the request at start 20 fails, start goes back to
                            // 10, so the next load-more again asks for 20.
                            start -= length;
                            smartRefreshLayout.finishLoadMore();
                        } else {
                            smartRefreshLayout.finishRefresh();
                        }
                    }
                });
    }

    /**
     * Gives StatusAction the layout that showEmpty and showComplete switch.
     */
    @Override
    public HintLayout getHintLayout() {
        return hlStatusHint;
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The step is length, so the second page requests start 10 with length 10.
        start += length;
        getHot(true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Starting again from offset 0 makes a refresh reload the first page instead of the
        // current one.
        start = 0;
        getHot(false);
    }
}
