/*
 * Hosts two swipeable pages in a ViewPager2 linked to a TabLayout: a community list and the
 * communities the user has joined. initView builds both fragments once and keeps them in a list,
 * and the adapter hands them out by position. Tab labels come from tabTitle at the same index, so
 * its order must match the fragments list.
 */
package com.brilevik.zng.ui.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.brilevik.zng.R;
import com.brilevik.zng.common.MyActivity;
import com.brilevik.zng.ui.fragment.CommunityFragment;
import com.brilevik.zng.ui.fragment.MyJoinCommunityFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 圈子社群
 */
public class CircleCommunityActivity extends MyActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager2)
    ViewPager2 viewPager2;
    /**
     * Index-aligned with fragments; a new page needs a title at the same position.
     */
    private String[] tabTitle = {"社群", "我的加入"};
    private List<Fragment> fragments = new ArrayList<>();

    public static final void start(Activity activity) {
        Intent intent = new Intent(activity, CircleCommunityActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_community;
    }

    @Override
    protected void initView() {
        // Pads the title bar so it clears the status bar under ImmersionBar's immersive layout.
        ImmersionBar.setTitleBar(this, titleBar);
        viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        fragments.add(CommunityFragment.newInstance());
        fragments.add(MyJoinCommunityFragment.newInstance());
        viewPager2.setAdapter(new FragmentStateAdapter(this) {
            @Override
            @NonNull
            public Fragment createFragment(int position) {
                // Returns the instance built in initView rather than creating a new fragment.
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });
        // Keeps both pages off-screen as well, so switching tabs does not recreate them.
        viewPager2.setOffscreenPageLimit(fragments.size());
        // The ViewPager2 must already have its adapter when attach() runs, which the order above
        // ensures.
        new TabLayoutMediator(tabLayout, viewPager2,
                (tab, position) -> tab.setText(tabTitle[position])
        ).attach();

    }

    @Override
    protected void initData() {

    }
}
