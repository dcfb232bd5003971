/*
 * Shows a static subscription page: it only supplies its layout, and its view and data setup are
 * empty.
 */
package com.brilevik.zng.ui.fragment;

import com.brilevik.zng.R;
import com.brilevik.zng.common.MyFragment;

public class MySubscribeFragment extends MyFragment {

    public static MySubscribeFragment newInstance() {
        return new MySubscribeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mysubscribe_viewpager_item;
    }

    @Override
    protected void initView() {


    }

    @Override
    protected void initData() {

    }


}
