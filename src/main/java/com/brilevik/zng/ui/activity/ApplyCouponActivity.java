/*
 * Lets a guide apply for a coupon. On open it fetches the guide coupon, shows its value and
 * validity in a dialog, and keeps the coupon id. The form has five fields, and InputTextHelper
 * enables the commit button only while every field has non-blank text. Submitting posts the
 * trimmed field values with the coupon id and closes the screen on success. couponId stays 0 until
 * the coupon request succeeds, so a submit before that sends "0".
 */
package com.brilevik.zng.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.brilevik.zng.R;
import com.brilevik.zng.aop.SingleClick;
import com.brilevik.zng.common.MyActivity;
import com.brilevik.zng.helper.InputTextHelper;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.ApplyCouponApi;
import com.brilevik.zng.http.request.GuideCouponApi;
import com.brilevik.zng.http.response.GuideCouponBean;

public class ApplyCouponActivity extends MyActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_job)
    EditText etJob;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    /**
     * Id of the fetched guide coupon, sent as text with the application.
     */
    private int couponId;
    @BindView(R.id.et_num)
    EditText etNum;

    public static final void start(Activity activity) {
        activity.startActivity(new Intent(activity, ApplyCouponActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_coupon;
    }

    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new GuideCouponApi())
                .request(new HttpCallback<HttpData<GuideCouponBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<GuideCouponBean> data) {
                      // The worth is divided by 100 before display, so a value of 500 shows as 5.
                      // Start and end times are joined with "-".
                      new BaseDialog.Builder<>(ApplyCouponActivity.this).setContentView(R.layout.dialog_apply_coupon).setText(R.id.text_money,"￥"+data.getData().getWorth_money()/100).setText(R.id.text_content,data.getData().getStartTime()+"-"+data.getData().getEndTime()).show();

                        // Stored after the dialog is shown, and onClick reads it later.
                        couponId = data.getData().getId();


                    }

                });

    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, titleBar);

        // The listener is checked as the watched fields change. Trimming means a field of only
        // spaces counts as empty and keeps the button disabled.
        InputTextHelper.with(this)
                .addView(etName)
                .addView(etPhone)
                .addView(etJob)
                .addView(etContent)
                .addView(etNum)
                .setMain(btnCommit)
                .setListener(helper -> !TextUtils.isEmpty(etName.getText().toString().trim())&&
                        !TextUtils.isEmpty(etPhone.getText().toString().trim())&&
                        !TextUtils.isEmpty(etJob.getText().toString().trim())&&
                        !TextUtils.isEmpty(etContent.getText().toString().trim())&&
                        !TextUtils.isEmpty(etNum.getText().toString().trim())
                )
                .build();
        // btn_commit is the only view routed to onClick, so onClick does not check which view was
        // tapped.
        setOnClickListener(R.id.btn_commit);



    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Sends each field trimmed and the coupon id as a string. On success it shows a toast and
        // finishes.
        EasyHttp.post(this).api(new ApplyCouponApi() .setName(etName.getText().toString().trim()) .setPhone(etPhone.getText().toString().trim()) .setWork(etJob.getText().toString().trim()) .setIntroduction(etContent.getText().toString().trim()).setApply_number(etNum.getText().toString().trim()) .setCoupon_id(couponId+"")).request(new HttpCallback<HttpData<Void>>(ApplyCouponActivity.this) {

            @Override
            public void onSucceed(HttpData<Void> data) {
                toast("申请成功");
                finish();
            }

        });
        
    }
}
