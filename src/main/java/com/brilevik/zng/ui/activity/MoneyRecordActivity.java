package com.brilevik.zng.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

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
import com.brilevik.zng.http.request.UserMoneyChangeApi;
import com.brilevik.zng.http.response.MoneyRecordInfoBean;
import com.brilevik.zng.ui.adapter.MoneyRecordAdapter;
import com.brilevik.zng.widget.HintLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * Shows the user's currency transaction records with an empty state and pull-to-refresh.
 */
public class MoneyRecordActivity extends MyActivity implements StatusAction, OnRefreshListener {
    @BindView(R.id.hl_status_hint)
    HintLayout mHintLayout;
    @BindView(R.id.rl_status_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    WrapRecyclerView recyclerView;
    @BindView(R.id.titleBar)
    TitleBar titleBar;

    private MoneyRecordAdapter moneyRecordAdapter;

    public static final void start(Activity activity) {
        Intent intent = new Intent(activity, MoneyRecordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_money_record;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, titleBar);
        //初始化刷新
        mRefreshLayout.setOnRefreshListener(this);
        //初始化adapter
        moneyRecordAdapter = new MoneyRecordAdapter(this);
        recyclerView.setAdapter(moneyRecordAdapter);
    }

    @Override
    protected void initData() {
        getUserMoneyChange();
    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getUserMoneyChange();
    }

    /**
     * 用户赞石交易详情
     */
    private void getUserMoneyChange() {
        // Always fetches page 1 with size 10, so only the latest ten records are shown and
        // refreshing replaces them.
        EasyHttp.get(this).api(new UserMoneyChangeApi().setPage(1).setSize(10)).request(new HttpCallback<HttpData<List<MoneyRecordInfoBean>>>(MoneyRecordActivity.this) {
            @Override
            public void onSucceed(HttpData<List<MoneyRecordInfoBean>> data) {
                // A null or empty list shows the empty hint instead of the adapter.
                if (data.getData() != null && data.getData().size() > 0) {
                    //有数据
                    moneyRecordAdapter.setData(data.getData());
                    showComplete();
                } else {
                    //没有数据
                    showEmpty();
                }
                // Runs only on success; a failed request leaves the refresh indicator active.
                mRefreshLayout.finishRefresh();
            }
        });
    }
}
