/*
 * Lists the user's coupons that have one status, and holds a code field whose submission sends
 * BeInvitedApi. The status comes from the "type" argument set by newInstance, is read in initView,
 * and is then sent with MyCouponApi. A non-empty answer fills the list and shows the content; an
 * empty one shows the empty state through StatusAction's HintLayout. Pull-to-refresh and an
 * accepted invitation code both run the same query again.
 */
package com.brilevik.zng.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.brilevik.zng.R;
import com.brilevik.zng.action.StatusAction;
import com.brilevik.zng.common.MyFragment;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.BeInvitedApi;
import com.brilevik.zng.http.request.MyCouponApi;
import com.brilevik.zng.http.response.CouponInfoBean;
import com.brilevik.zng.ui.adapter.CouponRvAdapter;
import com.brilevik.zng.widget.HintLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * desc   : 优惠券
 */
public class CouponFragment extends MyFragment implements StatusAction, OnRefreshListener {

    @BindView(R.id.hl_status_hint)
    HintLayout mHintLayout;
    @BindView(R.id.recyclerView)
    WrapRecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.text_code)
    EditText textCode;
    @BindView(R.id.linear)
    View linear;

    private CouponRvAdapter couponRvAdapter;
    /**
     * Coupon status, taken from the "type" argument; it stays 0 when no arguments are set, and it
     * is also passed to the adapter.
     */
    private int type;

    public static CouponFragment newInstance(int type) {
        CouponFragment fragment = new CouponFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cpopon;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        smartRefreshLayout.setOnRefreshListener(this);
        couponRvAdapter = new CouponRvAdapter(getAttachActivity(), type);
        recyclerView.setAdapter(couponRvAdapter);
        // For type 1 the view bound as linear is hidden.
        if (type == 1) {
            linear.setVisibility(View.GONE);
        }
        setOnClickListener(R.id.btn_commit);
    }

    @Override
    protected void initData() {
        // 优惠券列表
        EasyHttp.get(this)
                .api(new MyCouponApi()
                        .setStatus(type)
                )
                .request(new HttpCallback<HttpData<List<CouponInfoBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<CouponInfoBean>> data) {
                        // On an empty answer the adapter keeps its previous items while showEmpty
                        // switches the status view.
                        if (!data.getData().isEmpty()) {
                            showComplete();
                            couponRvAdapter.setData(data.getData());
                        } else {
                            showEmpty();
                        }
                        smartRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }

    @Override
    public HintLayout getHintLayout() {
        // Gives StatusAction the layout in which showComplete and showEmpty act.
        return mHintLayout;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh re-runs the whole query, whose answer stops the spinner.
        initData();
    }

    @Override
    public void onClick(View v) {
        // A code that is blank or only whitespace is refused with a toast; otherwise the trimmed
        // text is what gets sent.
        if (!TextUtils.isEmpty(textCode.getText().toString().trim()))
            toBeInvited();
        else
            toast("请填写邀请码");
    }

    // 填写邀请码
    private void toBeInvited() {
        EasyHttp.get(this)
                .api(new BeInvitedApi()
                        .setInvitationCode(textCode.getText().toString().trim())
                )
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        // On success the coupon query runs again for the same status; on failure
                        // the list stays as it was.
                        onRefresh(smartRefreshLayout);
                    }
                });
    }
}
