/*
 * Builds one coupon list page per title in the coupon_tab_array string resource and binds the
 * pages to the tabs. A page's index is passed to CouponFragment.newInstance, so tab order in the
 * resource decides which coupon status each page shows.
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
import com.brilevik.zng.ui.fragment.CouponFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券：每个标签一页 CouponFragment，页的下标就是它查询的优惠券状态（0 未使用，1 已使用）
 */
public class CouponActivity extends MyActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager2)
    ViewPager2 viewPager2;

    public static final void start(Activity activity) {
        activity.startActivity(new Intent(activity, CouponActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, titleBar);
        String[] tabTitle = getResources().getStringArray(R.array.coupon_tab_array);
        List<Fragment> fragments = new ArrayList<>();
        // The loop index is the status argument, so the tab titles must stay in status order.
        for (int i = 0; i < tabTitle.length; i++) {
            fragments.add(CouponFragment.newInstance(i));
        }
        viewPager2.setAdapter(new BaseFragmentStateAdapter(this, fragments));
        // Keeping every page offscreen keeps each fragment alive while the user switches tabs, so
        // a page is not rebuilt or reloaded each time it comes back into view.
        viewPager2.setOffscreenPageLimit(fragments.size());
        // The mediator creates a tab per adapter page and labels it with the title at the same
        // index.
        new TabLayoutMediator(tabLayout, viewPager2, (tab, position) -> tab.setText(tabTitle[position])).attach();
    }

    @Override
    protected void initData() {
    }
}
