/*
 * Shows the layout activity_super_china with no view setup and no data loading.
 */
package com.brilevik.zng.ui.activity;

import com.brilevik.zng.R;
import com.brilevik.zng.common.MyActivity;

public class SuperChinaActivity extends MyActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_super_china;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
