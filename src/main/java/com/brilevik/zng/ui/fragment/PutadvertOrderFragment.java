/*
 * Lists ad orders for one status passed to newInstance. That status is used to build the adapter,
 * to query GetOrderListApi, and to choose the screen an order's detail button opens. initData
 * makes the first request, and pull-to-refresh repeats it with the same status.
 */
package com.brilevik.zng.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.brilevik.zng.R;
import com.brilevik.zng.common.MyFragment;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.GetOrderListApi;
import com.brilevik.zng.http.response.PutadvertOrderListBean;
import com.brilevik.zng.ui.activity.PutadvertActivity;
import com.brilevik.zng.ui.activity.PutadvertDetailActivity;
import com.brilevik.zng.ui.adapter.PutadvertRvAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 广告订单
 */

public class PutadvertOrderFragment extends MyFragment implements  OnRefreshListener {
    /**
     * Stores the status under the key status; every later read uses a default of 0.
     */
    public static PutadvertOrderFragment newInstance(int status){
        Bundle bundle = new Bundle();
        bundle.putInt("status",status);
        PutadvertOrderFragment fragment = new PutadvertOrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private PutadvertRvAdapter putadvertRvAdapter;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_putadvert_order;
    }

    @Override
    protected void initView() {
        smartRefreshLayout.setOnRefreshListener(this);
        // The status defaults to 0 when the argument is absent.
        putadvertRvAdapter = new PutadvertRvAdapter(getAttachActivity(),getArguments().getInt("status",0));
        putadvertRvAdapter.setOnChildClickListener(R.id.text_detail, (v1, childView, position) -> {
            // Statuses 1 and 3 open the detail screen; every other status opens PutadvertActivity
            // with the same order.
            if(getArguments().getInt("status",0)==1||getArguments().getInt("status",0)==3){
                PutadvertDetailActivity.start(getAttachActivity(),putadvertRvAdapter.getItem(position));
            }else{
                PutadvertActivity.start(getAttachActivity(),putadvertRvAdapter.getItem(position));
            }
        });
        recyclerView.setAdapter(putadvertRvAdapter);
    }

    @Override
    protected void initData() {
        getOrderList(getArguments().getInt("status",0));
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getOrderList(getArguments().getInt("status",0));
    }

    /**
     * Sends only the status filter. The reply replaces the adapter data rather than appending, so
     * each refresh reloads the full list.
     */
    private void getOrderList(int status){
        EasyHttp.post(this)
                .api(new GetOrderListApi().setStatus(status))
                .request(new HttpCallback<HttpData<List<PutadvertOrderListBean>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<PutadvertOrderListBean>> result) {
                        // An empty list leaves the current rows in place, but the refresh spinner
                        // is stopped either way after a successful answer.
                        if(!result.getData().isEmpty()){
                                putadvertRvAdapter.setData(result.getData());
                        }
                        smartRefreshLayout.finishRefresh();
                    }

                });
    }
}
