/*
 * Shows the system message list. initData first asks the server to mark messages read, then loads
 * the list. Both GET requests run on their own, so the list request does not wait for the read
 * request. Each list result either replaces the adapter's data or shows the empty hint. Load-more
 * calls getMessage again with no arguments, so it fetches the same list again, not a further page.
 */
package com.brilevik.zng.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.brilevik.zng.R;
import com.brilevik.zng.action.StatusAction;
import com.brilevik.zng.common.MyActivity;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.GetMessageApi;
import com.brilevik.zng.http.request.ReadMessageApi;
import com.brilevik.zng.http.response.SystemMsgBean;
import com.brilevik.zng.ui.adapter.SystemMsgRvAdapter;
import com.brilevik.zng.widget.HintLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class SystemMessageListActivity extends MyActivity implements OnRefreshLoadMoreListener, StatusAction {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.hl_status_hint)
    HintLayout mHintLayout;

    private SystemMsgRvAdapter systemMsgRvAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_message;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, titleBar);
        titleBar.setTitle("系统消息");
        systemMsgRvAdapter = new SystemMsgRvAdapter(this);
        recyclerView.setAdapter(systemMsgRvAdapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        readMessage();
        getMessage();
    }

    private void readMessage() {
        EasyHttp.get(this)
                .api(new ReadMessageApi().setId(0).setAll(1))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {

                    }
                });
    }

    private void getMessage() {
        EasyHttp.get(this)
                .api(new GetMessageApi())
                .request(new HttpCallback<HttpData<List<SystemMsgBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<SystemMsgBean>> data) {
                        // On an empty list, only the empty hint is shown; the adapter keeps any
                        // items it already had.
                        if (data.getData().isEmpty()) {
                            showEmpty();
                        } else {
                            showComplete();
                            // setData replaces the whole list rather than appending to it.
                            systemMsgRvAdapter.setData(data.getData());
                        }
                        // Ends the refresh and marks that no more data follows, so the footer
                        // stops offering load-more after each load.
                        smartRefreshLayout.finishRefreshWithNoMoreData();
                    }
                });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Fetches the full list again, using the same request as initData.
        getMessage();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    public final static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SystemMessageListActivity.class));
    }
}
