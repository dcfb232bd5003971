/*
 * Shows the user's viewing history in sections headed by creation time, and lets the user clear
 * it. initData and every pull-to-refresh call getHistory(false), which fetches the entries, walks
 * them in order, puts adjacent entries with the same createTime into one HistoryListBean section,
 * and gives the section list to the adapter. The loop keeps its running state in the title,
 * historyListBean and historyBeanList fields. The title bar's right button opens a confirmation
 * dialog, and confirming calls delete, which posts the clear request and empties the adapter on
 * success.
 */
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
import com.brilevik.zng.common.MyActivity;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.DeleteViewHistoryApi;
import com.brilevik.zng.http.request.GetViewHistoryApi;
import com.brilevik.zng.http.response.HistoryBean;
import com.brilevik.zng.http.response.HistoryListBean;
import com.brilevik.zng.ui.adapter.HistoryRvAdapter;
import com.brilevik.zng.ui.dialog.MessageDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class HistoryListActivity extends MyActivity implements OnRefreshListener {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    WrapRecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Holds the createTime of the section being built while getHistory groups entries.
     */
    private String title = "";
    private String newTitle = "";
    private HistoryListBean historyListBean = null;
    /**
     * Sections handed to the adapter, rebuilt from scratch on each successful non-empty load.
     */
    private List<HistoryListBean> listBeans;
    private List<HistoryBean> historyBeanList;
    private HistoryRvAdapter historyRvAdapter;

    public static final void start(Activity activity) {
        activity.startActivity(new Intent(activity, HistoryListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_list;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, titleBar);
        smartRefreshLayout.setOnRefreshListener(this);
        historyRvAdapter = new HistoryRvAdapter(this);
        historyRvAdapter.setOnItemClickListener((recyclerView1, itemView, position) -> {

        });
        recyclerView.setAdapter(historyRvAdapter);
    }

    @Override
    protected void initData() {
        getHistory(false);
    }

    /**
     * Always asks for at most 99 entries from offset 0, so only that first slice is ever shown.
     * When isLoadMore is true, the response is ignored and the refresh indicator is not finished here.
     */
    private void getHistory(boolean isLoadMore) {
        EasyHttp.get(this).api(new GetViewHistoryApi()
                .setStart(0)
                .setLength(99))
                .request(new HttpCallback<HttpData<List<HistoryBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<HistoryBean>> data) {
                        if (!isLoadMore) {
                            // An empty response leaves whatever the adapter already shows, but the
                            // refresh indicator is still finished below.
                            if (!data.getData().isEmpty()) {
                                listBeans = new ArrayList<>();
                                // Reset so a heading left over from an earlier load cannot pull
                                // the first new entry into an old section.
                                title = "";
                                // Group the history entries by their creation time
                                for (int i = 0; i < data.getData().size(); i++) {
                                    // Only adjacent entries merge: times A, A, B, A give three
                                    // sections, A with 2 entries, B with 1 and A with 1.
                                    if (!title.equals(data.getData().get(i).getCreateTime())) {
                                        // A new time closes the previous section by attaching its
                                        // collected list; at index 0 there is no previous section
                                        // of this load to close.
                                        if (i != 0) {
                                            historyListBean.setBeanList(historyBeanList);
                                        }
                                        historyBeanList = new ArrayList<>();
                                        title = data.getData().get(i).getCreateTime();
                                        historyListBean = new HistoryListBean();
                                        historyListBean.setTitle(title);
                                        historyBeanList.add(data.getData().get(i));
                                        // The section is added before its list is complete; the
                                        // later setBeanList call fills the same object, so
                                        // listBeans sees it.
                                        listBeans.add(historyListBean);
                                    } else {
                                        historyBeanList.add(data.getData().get(i));
                                    }
                                }
                                // The loop only closes a section when a new time starts, so the
                                // last open section is attached here; a non-empty response
                                // guarantees one exists.
                                historyListBean.setBeanList(historyBeanList);
                                historyRvAdapter.setData(listBeans);

                            }
                            smartRefreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }

    @Override
    public void onRightClick(View view) {
        // The dialog asks whether to clear the history; only confirming it reaches delete.
        new MessageDialog.Builder(this)
                .setMessage("是否要清空历史记录？")
                .setListener(dialog -> {
                    delete();
                }).show();

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getHistory(false);
    }

    private void delete() {
        EasyHttp.post(this).api(new DeleteViewHistoryApi()).request(new HttpCallback<HttpData<Void>>(this) {
            @Override
            public void onSucceed(HttpData<Void> data) {
                toast("清空成功");
                // The local list is emptied directly on success rather than fetched again from the
                // server.
                historyRvAdapter.clearData();
            }
        });
    }
}
