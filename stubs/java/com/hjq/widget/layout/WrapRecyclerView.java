/*
 * Stand-in for WrapRecyclerView (com.hjq.widget), written from this project's callers: a
 * RecyclerView that can show header views above the items of the adapter it is given.
 * With headers, the adapter is shown inside a ConcatAdapter, so an item's position in its own
 * adapter is ViewHolder.getBindingAdapterPosition().
 */
package com.hjq.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class WrapRecyclerView extends RecyclerView {

    /** 用户设置的 Adapter */
    private Adapter<?> mRealAdapter;
    private final List<View> mHeaderViews = new ArrayList<>();

    public WrapRecyclerView(@NonNull Context context) {
        super(context);
    }

    public WrapRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        mRealAdapter = adapter;
        applyAdapter();
    }

    /**
     * 添加头部 View
     *
     * @return 用布局 id 创建出来的 View
     */
    public View addHeaderView(int layoutId) {
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        mHeaderViews.add(view);
        applyAdapter();
        return view;
    }

    private void applyAdapter() {
        if (mHeaderViews.isEmpty() || mRealAdapter == null) {
            super.setAdapter(mRealAdapter);
            return;
        }
        List<Adapter<? extends ViewHolder>> adapters = new ArrayList<>();
        for (View header : mHeaderViews) {
            adapters.add(new FixedViewAdapter(header));
        }
        adapters.add(mRealAdapter);
        super.setAdapter(new ConcatAdapter(adapters));
    }

    /** 只显示一个固定 View 的 Adapter */
    private static final class FixedViewAdapter extends Adapter<ViewHolder> {

        private final View mView;

        FixedViewAdapter(View view) {
            mView = view;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (mView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
            return new ViewHolder(mView) {};
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return 1;
        }
    }
}
