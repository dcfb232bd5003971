/*
 * Lets the user pick one of two product types for a scanned device, optionally apply a coupon,
 * borrow, and then poll the order until it is confirmed. initData loads unused coupons and builds
 * a value animator that acts as a 30-second poll timer. onClick records the type and coupon, and
 * borrowOne posts the borrow, stores the returned order and starts the animator. queryOrderStatus
 * checks the order; once its status is 1, it stops polling and opens the wait screen.
 */
package com.brilevik.zng.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.brilevik.zng.R;
import com.brilevik.zng.common.MyActivity;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.BorrowOneApi;
import com.brilevik.zng.http.request.MyCouponApi;
import com.brilevik.zng.http.request.QueryOrdernoApi;
import com.brilevik.zng.http.response.BorrowOneBean;
import com.brilevik.zng.http.response.CouponInfoBean;
import com.brilevik.zng.http.response.UseRecordInfoBean;
import com.brilevik.zng.ui.dialog.MenuDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 选择产品
 */
public class SelectProductActivity extends MyActivity{

    /**
     * Type codes sent with the borrow. type starts at 0, so if the user taps nothing, the first
     * product is sent.
     */
    public static final int ZHINENGYUSAN = 0;
    public static final int DENGSHANZHANG = 1;
    @BindView(R.id.llProductA)
    View llProductA;
    @BindView(R.id.llProductB)
    View llProductB;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tvCostRule)
    TextView tvCostRule;
    @BindView(R.id.tvFirstCostRule)
    TextView tvFirstCostRule;
    @BindView(R.id.tvSetCostRule)
    TextView tvSetCostRule;
    @BindView(R.id.text_coupon)
    TextView textCoupon;
    @BindView(R.id.tv_select_checkbox)
    CheckBox checkBox;

    public static final void start(Activity activity,String sno,String side) {
        Intent intent = new Intent(activity, SelectProductActivity.class);
        intent.putExtra("sno",sno);
        intent.putExtra("side",side);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, titleBar);
        setOnClickListener(R.id.llProductA,R.id.llProductB,R.id.btnConfirm,R.id.btn_coupon_list,
        R.id.tv_select_checkbox);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_product_type;
    }

    @Override
    protected void initData() {
        // Starts as an empty list, so the coupon button sees an empty list rather than null before
        // a reply arrives or when none does.
        couponList = new ArrayList<>();
        EasyHttp.get(this)
                .api(new MyCouponApi().setStatus(0))
                .request(new HttpCallback<HttpData<List<CouponInfoBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<CouponInfoBean>> data) {
                        // Only a non-empty reply shows the first coupon, preselects its id and
                        // makes the checkbox visible.
                        if (!data.getData().isEmpty()) {
                            couponList = data.getData();
                            // The worth is divided by 100.00 for display, so 550 shows as 5.5
                            // followed by the currency suffix.
                            textCoupon.setText("优惠券" + data.getData().get(0).getWorthMoney() / 100.00 + "元");
                            couponId = data.getData().get(0).getId() + "";
                            checkBox.setVisibility(View.VISIBLE);
                        }
                    }
                });
        // Counts from 100 to 3,000,000 over DELAY_TIME. The values serve only as a clock that
        // spaces out the polls.
        mValueAnimator = ValueAnimator.ofInt(100, 3000000);
        mValueAnimator.setDuration(DELAY_TIME);
        mValueAnimator.addUpdateListener(animation -> {
            int values = (int) animation.getAnimatedValue();
            // A query fires once the value has passed the last query's value by more than 500,000.
            // Starting from mQueryTime 0, the first query fires after 500,000, and the whole range
            // allows at most five queries before the end.
            if (values - mQueryTime > 500000) {
                queryOrderStatus(borrowOneBean.getOrderno());
                mQueryTime = values;
            }
        });
        mValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Makes one last query when the run ends. Because the animator is no longer
                // running, a status other than 1 then reports failure.
                queryOrderStatus(borrowOneBean.getOrderno());
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
    }

    private ValueAnimator mValueAnimator;
    private BorrowOneBean borrowOneBean;
    /**
     * Thirty seconds in milliseconds, the animator's full duration.
     */
    private final int DELAY_TIME = 1000 * 30;
    private final int COUNT_DOWN_INTERVAL = 100;
    private int mQueryTime = 0;
    private int type = 0;
    private List<CouponInfoBean> couponList;
    /**
     * Stays empty until a coupon is loaded or picked. borrowOne sends it only when the checkbox is
     * checked and sends an empty string otherwise.
     */
    private String couponId = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.llProductA:
                llProductA.setBackgroundResource(R.drawable.bg_select_product);
                llProductB.setBackgroundResource(R.color.white);
                type = ZHINENGYUSAN;
                break;
            case R.id.llProductB:
                llProductA.setBackgroundResource(R.color.white);
                llProductB.setBackgroundResource(R.drawable.bg_select_product);
                type = DENGSHANZHANG;
                break;
            case R.id.btnConfirm:
                borrowOne(getIntent().getStringExtra("sno"),getIntent().getStringExtra("side"),type);
                break;
            case R.id.btn_coupon_list:
                // Before coupons arrive, or when there are none, the label changes instead of
                // opening the picker.
                if(couponList.isEmpty()){
                    textCoupon.setText("无优惠券");
                    return;
                }
                new MenuDialog.Builder(this)
                        .setGravity(Gravity.CENTER)
                        .setCancel(null)
                        .setList(couponList)
                        .setListener((dialog, position, bean) -> {
                            textCoupon.setText("优惠券" + bean.getWorthMoney() / 100.00 + "元");
                            couponId = bean.getId() + "";
                        })
                        .show();
                break;
            default:break;
        }
    }

    private void borrowOne(String sno,String side,int type){
        EasyHttp.post(this)
                .api(new BorrowOneApi().setSno(sno).setSide(side).setType(type)
                        .setUserCouponId(checkBox.isChecked()?couponId:""))
                .request(new HttpCallback<HttpData<BorrowOneBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<BorrowOneBean> data) {
                        // Every poll reads the order number from this bean, so the bean must be
                        // stored before the animator starts.
                        borrowOneBean = data.getData();
                        // each poll counts its checks from its own start
                        mQueryTime = 0;
                        mValueAnimator.start();
                        showDialog();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The poll ends with the screen, without its end-of-poll query.
        mValueAnimator.removeAllListeners();
        mValueAnimator.cancel();
    }

    private void queryOrderStatus(String orderNo){
        EasyHttp.get(this)
                .api(new QueryOrdernoApi().setOrderno(orderNo))
                .request(new HttpCallback<HttpData<UseRecordInfoBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UseRecordInfoBean> data) {
                        // Status 1 ends the wait. All listeners are removed so that no later tick
                        // or end event fires another query, and then the wait screen opens with
                        // the record.
                        if(data.getData().getStatus() == 1){
                            hideDialog();
                            mValueAnimator.removeAllUpdateListeners();
                            mValueAnimator.removeAllListeners();
                            WaitStatusActivity.start(SelectProductActivity.this,data.getData());
                        }else{
                            // While the animator is still running, any other status just waits for
                            // the next tick.
                            if(!mValueAnimator.isRunning()){
                                toast("借用失败~");
                            }
                        }
                    }
                });
    }






}
