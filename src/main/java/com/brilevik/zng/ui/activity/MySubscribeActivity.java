/*
 * Shows two pages of subscriptions under tabs, each a separate MySubscribeFragment instance, in a
 * horizontally swiping ViewPager2. A TabLayoutMediator labels each tab with the entry at the same
 * index in mysub_tab_array, so that array needs at least as many entries as there are pages.
 */
package com.brilevik.zng.ui.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.brilevik.zng.R;
import com.brilevik.zng.common.MyActivity;
import com.brilevik.zng.ui.adapter.BaseFragmentStateAdapter;
import com.brilevik.zng.ui.fragment.MySubscribeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订阅
 */
public class MySubscribeActivity extends MyActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager2)
    ViewPager2 viewPager2;

    private String[] tabTitle;
    private List<Fragment> fragments = new ArrayList<>();

    public static final void start(Activity activity) {
        Intent intent = new Intent(activity, MySubscribeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subscribe;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, titleBar);
        tabTitle = getResources().getStringArray(R.array.mysub_tab_array);

        //切换方向
        viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // The two pages are created the same way, with no arguments, so any difference between
        // them is not set up here.
        fragments.add(MySubscribeFragment.newInstance());
        fragments.add(MySubscribeFragment.newInstance());
        viewPager2.setAdapter(new BaseFragmentStateAdapter(this, fragments));
        // With a limit equal to the page count, both pages stay created while swiping.
        viewPager2.setOffscreenPageLimit(fragments.size());
        new TabLayoutMediator(tabLayout, viewPager2,
                (tab, position) -> tab.setText(tabTitle[position])).attach();
    }

    @Override
    protected void initData() {
    }


}
