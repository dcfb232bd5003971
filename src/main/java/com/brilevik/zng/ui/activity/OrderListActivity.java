/*
 * Lists the user's usage records with pull-to-refresh and three row actions. Detail opens
 * OrderDetailActivity, lost asks for confirmation and then reports the device lost, and bad opens
 * BreakageActivity with the order number. Loading always goes through getUseRecordList, called
 * from initData, onRefresh and after a successful loss report, each time with isLoadMore false and
 * the adapter's current page number. A response fills the adapter when it has rows, shows the
 * empty hint from StatusAction when a non-load-more fetch returns none, and stops the refresh
 * indicator on both success and failure.
 */
package com.brilevik.zng.ui.activity;

import android.content.Context;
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
import com.brilevik.zng.http.request.LostDeviceApi;
import com.brilevik.zng.http.request.UseRecordInfoApi;
import com.brilevik.zng.http.response.UseRecordInfoBean;
import com.brilevik.zng.ui.adapter.OrderListAdapter;
import com.brilevik.zng.ui.dialog.MessageDialog;
import com.brilevik.zng.ui.dialog.ToastDialog;
import com.brilevik.zng.widget.HintLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class OrderListActivity extends MyActivity implements StatusAction, OnRefreshListener {
    @BindView(R.id.hl_status_hint)
    HintLayout mHintLayout;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    WrapRecyclerView recyclerView;

    private OrderListAdapter orderListAdapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, OrderListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, titleBar);
        //设置下拉监听
        smartRefreshLayout.setOnRefreshListener(this);
        orderListAdapter = new OrderListAdapter(this);
        // The null check skips opening details when no item sits at that position.
        orderListAdapter.setOnChildClickListener(R.id.btnDetail, (recyclerView, itemView, position) -> {
            //跳转订单详情
            if (orderListAdapter.getItem(position) != null) {
                OrderDetailActivity.start(this, orderListAdapter.getItem(position));
            }
        });
        // The lost action runs only after the user confirms the dialog; it then sends that row's
        // sno and order number.
        orderListAdapter.setOnChildClickListener(R.id.btnLost, (recyclerView, itemView, position) -> {
            new MessageDialog.Builder(this)
                    .setMessage("是否要进行报失？")
                    .setListener(dialog -> {
                        lostDevice(orderListAdapter.getItem(position).getSno(),
                                orderListAdapter.getItem(position).getOrderno());
                    }).show();

        });
        // The damage report screen receives only the order number of the tapped row.
        orderListAdapter.setOnChildClickListener(R.id.btnBad, (recyclerView, itemView, position) -> {
          BreakageActivity.start(this,orderListAdapter.getItem(position).getOrderno());
        });
        recyclerView.setAdapter(orderListAdapter);
    }

    @Override
    protected void initData() {
        // The first load asks for whatever page the adapter currently reports.
        getUseRecordList(false, orderListAdapter.getPageNumber());
    }

    private void getUseRecordList(boolean isLoadMore, int page) {
        EasyHttp.get(this).api(new UseRecordInfoApi().setPage(page))
                .request(new HttpCallback<HttpData<List<UseRecordInfoBean>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<UseRecordInfoBean>> data) {
                        // Every caller in this class passes false, so any empty response shows the
                        // empty hint.
                        if (data.getData().isEmpty() && !isLoadMore) {
                            showEmpty();
                        }
                        // An empty list leaves the existing rows in place, so a refresh that
                        // returns nothing keeps what was shown.
                        if (!data.getData().isEmpty()) {
                            orderListAdapter.setData(data.getData());
                        }
                        // Without this call the pull-to-refresh indicator would keep spinning
                        // after data arrives.
                        smartRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onFail(Exception e) {
                        // The base callback keeps its own failure handling before the refresh
                        // indicator is stopped.
                        super.onFail(e);
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }

    @Override
    public HintLayout getHintLayout() {
        // StatusAction uses this HintLayout to show states such as the empty hint.
        return mHintLayout;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull reloads the same page as the first load rather than advancing it.
        getUseRecordList(false, orderListAdapter.getPageNumber());
    }

    private void lostDevice(String sno, String orderno) {
        EasyHttp.post(this).api(new LostDeviceApi().setSno(sno).setOrderno(orderno)).request(new HttpCallback<HttpData<Void>>(this) {
            @Override
            public void onSucceed(HttpData<Void> data) {
                // After a successful loss report a toast confirms it and the list is fetched
                // again, so the row can show its new status.
                new ToastDialog.Builder(OrderListActivity.this)
                        .setMessage("报失成功")
                        .show();
                //刷新
                getUseRecordList(false, orderListAdapter.getPageNumber());
            }
        });
    }

}
