/*
 * Hosts four order lists in a swipeable pager with a tab for each page. Each page is a
 * PutadvertOrderFragment built with one of the status codes 1 to 4, and tabTitle supplies the
 * label for the same index, so the titles, the constants and the order in which fragments are
 * added must stay aligned. The fragments are created once in initView and kept in a list that the
 * pager adapter returns by position.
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
import com.brilevik.zng.ui.fragment.PutadvertOrderFragment;

import java.util.ArrayList;
import java.util.List;

public class PutadvertOrderActivity extends MyActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager2)
    ViewPager2 viewPager2;

    /**
     * Index i labels the page built with status code i + 1, so the first title goes with
     * SHENHEZHONG.
     */
    private String[] tabTitle = new String[]{"审核中", "未通过", "发布中", "已完成"};
    public static final int SHENHEZHONG = 1;
    public static final int WEITONGGUO = 2;
    public static final int FABUZHONG = 3;
    public static final int YIWANCHENG = 4;
    private List<Fragment> fragments = new ArrayList<>();

    public static final void start(Activity activity) {
        activity.startActivity(new Intent(activity, PutadvertOrderActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_putadvert_order;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, titleBar);

        viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        fragments.add(PutadvertOrderFragment.newInstance(SHENHEZHONG));
        fragments.add(PutadvertOrderFragment.newInstance(WEITONGGUO));
        fragments.add(PutadvertOrderFragment.newInstance(FABUZHONG));
        fragments.add(PutadvertOrderFragment.newInstance(YIWANCHENG));


        // createFragment hands back the prebuilt instance for that position rather than a new one,
        // and getItemCount follows the list size, so adding a page means adding both a fragment
        // and a title.
        viewPager2.setAdapter(
                new FragmentStateAdapter(this) {
                    @NonNull
                    @Override
                    public Fragment createFragment(int position) {
                        return fragments.get(position);
                    }

                    @Override
                    public int getItemCount() {
                        return fragments.size();
                    }
                }
        );
        // A limit equal to the page count keeps all four pages alive once laid out, instead of
        // only the neighbours of the current page.
        viewPager2.setOffscreenPageLimit(fragments.size());

        // attach links the tabs to the pager, and the callback labels the tab at each position
        // from tabTitle, so the array needs at least as many entries as the fragment list.
        new TabLayoutMediator(tabLayout, viewPager2,
                (tab, position) -> {
                    tab.setText(tabTitle[position]);
                }).attach();
    }

    @Override
    protected void initData() {

    }
}
