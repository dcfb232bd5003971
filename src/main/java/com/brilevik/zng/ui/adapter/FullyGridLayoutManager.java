/*
 * A GridLayoutManager with vertical scrolling switched off, so a RecyclerView using it leaves
 * vertical scrolling to an enclosing scrolling view; everything else is inherited.
 */
package com.brilevik.zng.ui.adapter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * desc   : 放在滚动页面里的网格：按内容把所有行都量出来，自己不滚动，交给外层页面滚动
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
