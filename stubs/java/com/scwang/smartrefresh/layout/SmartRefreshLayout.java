/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout), written from this project's
 * callers: a pull-to-refresh container around one content child; pulling down at the top
 * refreshes, pulling up or scrolling to the bottom loads more, until the caller finishes it.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Unlike the library, this stub has no pluggable headers or footers: both are plain gray TextViews
 * with fixed Chinese text. Pulls follow the finger at half speed, and releases and finishes jump
 * straight to their positions with no animation. It also lacks library methods such as
 * autoRefresh().
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final TextView mHeader;
    private final TextView mFooter;
    /** 头部/尾部高度，拉过这个距离松手才会触发 */
    private final int mTriggerHeight;
    private final int mTouchSlop;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableLoadMore = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mNoMoreData;

    private float mDownY;
    /** 0 = 未拖动，1 = 下拉，-1 = 上拉 */
    private int mDragDirection;
    private float mOffset;

    /** 普通滚动控件（ScrollView 等）滚动时检查是否到底 */
    private final ViewTreeObserver.OnScrollChangedListener mScrollListener = this::checkReachBottom;
    /** RecyclerView 的滚动直接回调，不等绘制 */
    private final RecyclerView.OnScrollListener mRecyclerListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            checkReachBottom();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTriggerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = createIndicator(context, Gravity.TOP);
        mFooter = createIndicator(context, Gravity.BOTTOM);
    }

    private TextView createIndicator(Context context, int gravity) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setTextSize(14);
        view.setVisibility(INVISIBLE);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mTriggerHeight, gravity));
        return view;
    }

    /** 内容：除头部、尾部以外的第一个子 View */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    /** 这个 View 或它里面任何一个 View 还能往 direction 方向滚动（-1 向上，1 向下） */
    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 内容滚到底部时自动加载更多 */
    private void checkReachBottom() {
        View content = getContent();
        if (content != null && canLoadMore()
                && canScroll(content, -1) && !canScroll(content, 1)) {
            startLoadMore();
        }
    }

    private void listenRecyclerViews(View view) {
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).removeOnScrollListener(mRecyclerListener);
            ((RecyclerView) view).addOnScrollListener(mRecyclerListener);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                listenRecyclerViews(group.getChildAt(i));
            }
        }
    }

    private boolean canRefresh() {
        return mRefreshListener != null && !mRefreshing && !mLoading;
    }

    private boolean canLoadMore() {
        return mLoadMoreListener != null && mEnableLoadMore && !mNoMoreData && !mRefreshing && !mLoading;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
        View content = getContent();
        if (content != null) {
            listenRecyclerViews(content);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        super.onDetachedFromWindow();
    }

    /**
     * Drags are detected here only by intercepting raw touch events. This stub does not implement
     * the nested-scrolling parent interface that the library's layout implements.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(ev.getY());
                break;
            default:
                break;
        }
        return mDragDirection != 0;
    }

    private void checkStartDrag(float y) {
        if (mDragDirection != 0) {
            return;
        }
        float dy = y - mDownY;
        if (Math.abs(dy) <= mTouchSlop) {
            return;
        }
        View content = getContent();
        if (content == null) {
            return;
        }
        if (dy > 0 && canRefresh() && !canScroll(content, -1)) {
            mDragDirection = 1;
            mDownY = y;
        } else if (dy < 0 && canDragUp() && !canScroll(content, 1)) {
            mDragDirection = -1;
            mDownY = y;
        }
    }

    /** 上拉：能加载更多时拉出“加载”，没有更多数据时也能拉出来看提示 */
    private boolean canDragUp() {
        return mLoadMoreListener != null && mEnableLoadMore && !mRefreshing && !mLoading;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mDragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(event.getY());
                if (mDragDirection != 0) {
                    moveTo((event.getY() - mDownY) / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragDirection != 0) {
                    release(event.getActionMasked() == MotionEvent.ACTION_UP);
                }
                mDragDirection = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float offset) {
        View content = getContent();
        if (mDragDirection > 0) {
            mOffset = Math.max(0, Math.min(offset, mTriggerHeight * 2));
            mHeader.setText(mOffset >= mTriggerHeight ? "释放立即刷新" : "下拉可以刷新");
            mHeader.setVisibility(mOffset > 0 ? VISIBLE : INVISIBLE);
        } else {
            mOffset = Math.min(0, Math.max(offset, -mTriggerHeight * 2));
            if (mNoMoreData) {
                mFooter.setText("没有更多数据了");
            } else {
                mFooter.setText(-mOffset >= mTriggerHeight ? "释放立即加载" : "上拉加载更多");
            }
            mFooter.setVisibility(mOffset < 0 ? VISIBLE : INVISIBLE);
        }
        if (content != null) {
            content.setTranslationY(mOffset);
        }
    }

    private void release(boolean up) {
        boolean reached = Math.abs(mOffset) >= mTriggerHeight;
        if (up && reached && mDragDirection > 0) {
            startRefresh();
        } else if (up && reached && mDragDirection < 0 && canLoadMore()) {
            startLoadMore();
        } else {
            reset();
        }
    }

    private void reset() {
        mOffset = 0;
        mHeader.setVisibility(INVISIBLE);
        mFooter.setVisibility(INVISIBLE);
        View content = getContent();
        if (content != null) {
            content.setTranslationY(0);
        }
    }

    private void startRefresh() {
        mRefreshing = true;
        // 重新刷新的是第一页，之前的“没有更多数据”不再算数
        mNoMoreData = false;
        mHeader.setText("正在刷新...");
        mHeader.setVisibility(VISIBLE);
        View content = getContent();
        if (content != null) {
            content.setTranslationY(mTriggerHeight);
        }
        // The listener runs at once, inside the touch event that ended the pull. In the library,
        // the header first animates into its refreshing position and the listener is called after
        // that.
        mRefreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        mLoading = true;
        mFooter.setText("正在加载...");
        mFooter.setVisibility(VISIBLE);
        View content = getContent();
        if (content != null) {
            content.setTranslationY(-mTriggerHeight);
        }
        mLoadMoreListener.onLoadMore(this);
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    /**
     * The content snaps straight back here, while the library animates the header closed.
     */
    @Override
    public RefreshLayout finishRefresh() {
        if (mRefreshing) {
            mRefreshing = false;
            reset();
        }
        return this;
    }

    @Override
    public RefreshLayout finishRefreshWithNoMoreData() {
        finishRefresh();
        mNoMoreData = true;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (mLoading) {
            mLoading = false;
            reset();
        }
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        mNoMoreData = true;
        return this;
    }
}
