/*
 * Feeds ViewPager2 a list of fragments supplied by the caller: the page count is the list size,
 * and the page at a position is the fragment at that index. The list is kept as given rather than
 * copied, so later changes the caller makes to it show through.
 */
package com.brilevik.zng.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * ViewPager2 adapter over a fixed list of pages.
 */
public class BaseFragmentStateAdapter extends FragmentStateAdapter {

    private final List<Fragment> mFragments;

    public BaseFragmentStateAdapter(@NonNull FragmentActivity activity, List<Fragment> fragments) {
        super(activity);
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getItemCount() {
        return mFragments.size();
    }
}
