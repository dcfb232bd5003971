/*
 * Shows a read-only summary of a coupon application under review, filled in from the bean that
 * start puts in the launch intent.
 */
package com.brilevik.zng.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.brilevik.zng.R;
import com.brilevik.zng.common.MyActivity;
import com.brilevik.zng.http.response.GuideCouponByStatusBean;

/**
 * desc   : 正在审核中页面
 */
public class ReviewingActivity extends MyActivity {

    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.text_date)
    TextView textDate;
    @BindView(R.id.text_num)
    TextView textNum;
    @BindView(R.id.titleBar)
    TitleBar titleBar;

    /**
     * Stores the bean under the "bean" extra key. initView reads it back by the same key, so the
     * two keys must stay equal.
     */
    public static final void start(Activity activity, GuideCouponByStatusBean bean) {
        Intent intent = new Intent(activity, ReviewingActivity.class);
        intent.putExtra("bean", bean);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_review;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, titleBar);
        // If the extra is missing, this is null, and the guard below leaves the three fields with
        // their layout text.
        GuideCouponByStatusBean data = (GuideCouponByStatusBean) getIntent().getSerializableExtra("bean");
        if (data != null) {
            textName.setText(data.getName());
            textDate.setText(data.getCreateTime());
            // A suffix is added after the count, so an apply number of 3 shows as 3 followed by
            // the coupon wording.
            textNum.setText(data.getApply_number() + "张优惠券");
        }

    }

    @Override
    protected void initData() {

    }
}
