/*
 * Arranges TabView items in a vertical LinearLayout inside a ScrollView and keeps one of them
 * selected. addTab checks the first tab added without notifying listeners. Each click maps the
 * tapped view to its index and goes through setTabSelected, which unchecks the old tab, checks the
 * new one and notifies listeners. Tapping the tab that is already selected reports a reselect
 * instead.
 */
package com.brilevik.zng.widget.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.brilevik.zng.widget.verticaltablayout.widget.TabView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical TabLayout: a scrollable column of tabs, one of them selected. The first tab added is
 * selected without telling the listeners; taps select a tab and tell them.
 */
public class VerticalTabLayout extends ScrollView {

    /** 标签高度（dp） */
    private static final int TAB_HEIGHT_DP = 50;

    /**
     * The ScrollView's only direct child; all tabs are added to it.
     */
    private final LinearLayout mTabStrip;
    private final List<OnTabSelectedListener> mListeners = new ArrayList<>();
    /**
     * Null until the first tab is added.
     */
    private TabView mSelectedTab;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Filling the viewport stretches the strip to at least the visible height when there are
        // few tabs.
        setFillViewport(true);
        setVerticalScrollBarEnabled(false);
        mTabStrip = new LinearLayout(context);
        mTabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 添加一个标签到末尾
     */
    public void addTab(TabView tab) {
        // At density 3 each tab is 150 px tall.
        int height = (int) (TAB_HEIGHT_DP * getResources().getDisplayMetrics().density);
        mTabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        // The index is looked up at click time rather than captured, so it stays correct if the
        // strip's children change.
        tab.setOnClickListener(v -> setTabSelected(mTabStrip.indexOfChild(v)));
        if (mSelectedTab == null) {
            tab.setChecked(true);
            mSelectedTab = tab;
        } else {
            tab.setChecked(false);
        }
    }

    /**
     * 选中某个标签并通知监听器
     */
    private void setTabSelected(int position) {
        // getChildAt returns null for an out-of-range index, and that case is ignored.
        TabView tab = (TabView) mTabStrip.getChildAt(position);
        if (tab == null) {
            return;
        }
        // On reselect nothing changes; listeners hear only onTabReselected.
        if (tab == mSelectedTab) {
            for (OnTabSelectedListener listener : mListeners) {
                listener.onTabReselected(tab, position);
            }
            return;
        }
        if (mSelectedTab != null) {
            mSelectedTab.setChecked(false);
        }
        tab.setChecked(true);
        mSelectedTab = tab;
        for (OnTabSelectedListener listener : mListeners) {
            listener.onTabSelected(tab, position);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        // Null is ignored; a listener added twice is called twice.
        if (listener != null) {
            mListeners.add(listener);
        }
    }

    /**
     * 标签选中监听
     */
    public interface OnTabSelectedListener {

        void onTabSelected(TabView tab, int position);

        void onTabReselected(TabView tab, int position);
    }
}
