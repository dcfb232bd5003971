/*
 * Stand-in for XTabLayout (com.androidkun.xtablayout), written from this project's callers: the
 * material TabLayout, whose tabs and selection listener use the XTabLayout.Tab type.
 * XML styling takes material TabLayout's attributes (tabIndicatorColor, tabTextColor, ...).
 */
package com.androidkun.xtablayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;

/**
 * Subclasses material TabLayout, whereas the library's XTabLayout is a separate
 * HorizontalScrollView and not a TabLayout.
 */
public class XTabLayout extends TabLayout {

    public XTabLayout(@NonNull Context context) {
        super(context);
    }

    public XTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public XTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    @Override
    public Tab newTab() {
        return (Tab) super.newTab();
    }

    /** 每个标签都是 XTabLayout.Tab（不取 TabLayout 共用的回收池，那里可能是别的 Tab） */
    @Override
    protected TabLayout.Tab createTabFromPool() {
        return new Tab();
    }

    @Override
    protected boolean releaseFromTabPool(TabLayout.Tab tab) {
        return false;
    }

    public static class Tab extends TabLayout.Tab {
    }

    public interface OnTabSelectedListener extends BaseOnTabSelectedListener<Tab> {

        @Override
        void onTabSelected(Tab tab);

        @Override
        void onTabUnselected(Tab tab);

        @Override
        void onTabReselected(Tab tab);
    }
}
