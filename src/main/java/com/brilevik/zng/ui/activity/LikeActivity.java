/*
 * Shows liked content in two tabs, scenic spots and posts, backed by LikeFragment and
 * TieZiFragment in a horizontal ViewPager2. TabLayoutMediator labels each tab from tabTop by
 * position.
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
import com.brilevik.zng.R;
import com.brilevik.zng.common.MyActivity;
import com.brilevik.zng.ui.fragment.LikeFragment;
import com.brilevik.zng.ui.fragment.TieZiFragment;

import java.util.ArrayList;
import java.util.List;

public class LikeActivity extends MyActivity {


    @BindView(R.id.tablayoutTop)
    TabLayout tabLayout;
    @BindView(R.id.viewPager2)
    ViewPager2 viewPager2;
    /**
     * Tab labels are matched to fragments by index, so this order must match the order of the
     * fragments list.
     */
    private String[] tabTop = {"景区", "帖子"};
    private List<Fragment> fragments = new ArrayList<>();


    public static final void start(Activity activity) {
        activity.startActivity(new Intent(activity, LikeActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_like;
    }

    @Override
    protected void initView() {
        viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        fragments.add(LikeFragment.newInstance());
        fragments.add(TieZiFragment.newInstance());
        viewPager2.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Returns the instance built in initView instead of creating a new fragment for
                // each call.
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });
        // A limit equal to the page count, here 2, keeps both pages alive while either one is
        // shown.
        viewPager2.setOffscreenPageLimit(fragments.size());
        // This must run after setAdapter, because attach needs the pager's adapter to create the
        // tabs.
        new TabLayoutMediator(tabLayout, viewPager2, (tab, position) -> tab.setText(tabTop[position])).attach();
    }

    @Override
    protected void initData() {

    }

}
