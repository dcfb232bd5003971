/*
 * Activity that supplies only its layout resource to the base class and performs no view setup or
 * data loading.
 */
package com.brilevik.zng.ui.activity;

import com.brilevik.zng.R;
import com.brilevik.zng.common.MyActivity;

public class PointClockActivity extends MyActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_point_clock;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
