/*
 * Shows one applied coupon and the guide's profit. start passes a serialized
 * GuideCouponByStatusBean under "bean", and initData fills the coupon counts, value and dates from
 * it. initData then sends two independent requests, one for profit totals and one for the profit
 * detail list, and their answers may come back in either order. The invitation code comes from the
 * stored user profile, and the withdrawal button opens ApplyWithdrawalActivity.
 */
package com.brilevik.zng.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.brilevik.zng.R;
import com.brilevik.zng.common.MyActivity;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.GuideProfitDetailApi;
import com.brilevik.zng.http.request.GuideProfitTotalApi;
import com.brilevik.zng.http.response.GuideCouponByStatusBean;
import com.brilevik.zng.http.response.GuideProfitDetailBean;
import com.brilevik.zng.http.response.GuideProfitTotalBean;
import com.brilevik.zng.ui.adapter.ApplyDetailRvAdapter;
import com.brilevik.zng.utils.ShareManager;

import java.util.List;

public class ApplyDetailActivity extends MyActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.apply_number)
    TextView applyNumber;
    @BindView(R.id.coupon_date)
    TextView couponDate;
    @BindView(R.id.coupon_money)
    TextView couponMoney;
    @BindView(R.id.issued_number)
    TextView issuedNumber;
    @BindView(R.id.has_user)
    TextView hasUser;
    @BindView(R.id.recyclerView)
    WrapRecyclerView recyclerView;
    private ApplyDetailRvAdapter applyDetailRvAdapter;
    @BindView(R.id.totalProfit)
    TextView totalProfit;
    @BindView(R.id.monthProfit)
    TextView monthProfit;
    @BindView(R.id.dayProfit)
    TextView dayProfit;
    @BindView(R.id.invitationCode)
    TextView invitationCode;

    /**
     * The bean is read back with getSerializableExtra under the same "bean" key, so it must be
     * Serializable.
     */
    public static final void start(Activity activity, GuideCouponByStatusBean bean) {
        Intent intent = new Intent(activity, ApplyDetailActivity.class);
        intent.putExtra("bean",bean);
        activity.startActivity(intent);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_detail;
    }

    @Override
    protected void initData() {
        // The bean is null when the screen starts without the extra. The coupon fields then keep
        // their layout text, and the profit requests still run.
        GuideCouponByStatusBean bean = (GuideCouponByStatusBean) getIntent().getSerializableExtra("bean");
        if ( bean!=null){
        // Applied, issued and used counts are shown with a "张" suffix.
        applyNumber.setText(bean.getApply_number()+"张");
        issuedNumber.setText(bean.getIssued_number()+"张");
        hasUser.setText(bean.getHas_user()+"张");
        // Worth is divided by 100 for display, so 500 shows as ￥5, and the dates are joined with
        // "-".
        couponMoney.setText("￥"+bean.getWorthMoney()/100);
        couponDate.setText(bean.getBegin()+"-"+bean.getEnd());}
        getGuideProfitDetail();
        getGuideProfitTotal();

    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, titleBar);
        applyDetailRvAdapter=new ApplyDetailRvAdapter(this);
      recyclerView.setAdapter(applyDetailRvAdapter);
      setOnClickListener(R.id.btn_withdrawal);
        // The invitation code is set only when a stored profile exists; otherwise the view keeps
        // its layout text.
        if (ShareManager.getUserProfile() != null) {
            invitationCode.setText(ShareManager.getUserProfile().getInvitationCode());

        }

    }


    /**
     * btn_withdrawal is the only view registered for clicks, so every click here opens the
     * withdrawal screen.
     */
    @Override
    public void onClick(View view) {
        ApplyWithdrawalActivity.start(this);
    }

    /**
     * Each profit figure is divided by 100 and turned to text, so a total of 1200 shows as 12. If
     * the data is null, all three views keep their text.
     */
    private void getGuideProfitTotal(){
        EasyHttp.post(this).api(new GuideProfitTotalApi()).request(new HttpCallback<HttpData<GuideProfitTotalBean>>(this) {

            @Override
            public void onSucceed(HttpData<GuideProfitTotalBean> data) {
                if (data.getData()!=null){
                    totalProfit.setText(data.getData().getTotalProfit()/100+"");
                    monthProfit.setText(data.getData().getMonthProfit()/100+"");
                    dayProfit.setText(data.getData().getDayProfit()/100+"");
                }

            }

        });
        
    }
    /**
     * The adapter is filled only when the list has items. An empty or null result leaves the list
     * as it was.
     */
    private void getGuideProfitDetail(){
        EasyHttp.post(this).api(new GuideProfitDetailApi()).request(new HttpCallback<HttpData<List<GuideProfitDetailBean>>>(this) {

            @Override
            public void onSucceed(HttpData<List<GuideProfitDetailBean>> data) {
                if (data.getData()!=null&&data.getData().size()>0){
                    applyDetailRvAdapter.setData(data.getData());
                }

            }

        });
    }
}
