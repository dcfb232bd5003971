/*
 * Keeps the adapter's items in one list, which gives the item count. Each change to that list is
 * paired with the matching RecyclerView notify call, so only the touched rows are redrawn. setData
 * adopts the caller's list object itself, so later add, set and remove calls change that same
 * list. The inner ViewHolder binds its annotated fields in either constructor, so subclasses can
 * use them as soon as construction ends.
 */
package com.brilevik.zng.common;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.hjq.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Base class of the project's RecyclerView adapters: holds the list of items, and binds each holder's views.
 */
public abstract class MyAdapter<T> extends BaseAdapter<MyAdapter.ViewHolder> {

    private List<T> mDataSet;
    /** 列表所在的页码，从第 1 页起 */
    private int mPageNumber = 1;

    public MyAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return mDataSet == null ? 0 : mDataSet.size();
    }

    public void setData(List<T> data) {
        mDataSet = data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mDataSet;
    }

    public void addData(List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        if (mDataSet == null) {
            // With no list yet, the passed list is taken over whole and the whole adapter is
            // refreshed.
            setData(data);
            return;
        }
        mDataSet.addAll(data);
        // The new rows begin at the old size. For example, 10 items plus 5 gives 15, and the
        // insert is reported from position 15 - 5 = 10 for 5 rows.
        notifyItemRangeInserted(mDataSet.size() - data.size(), data.size());
    }

    public void clearData() {
        if (mDataSet == null || mDataSet.isEmpty()) {
            return;
        }
        mDataSet.clear();
        notifyDataSetChanged();
    }

    public int getPageNumber() {
        return mPageNumber;
    }

    public T getItem(int position) {
        return mDataSet.get(position);
    }

    public void setItem(int position, T item) {
        if (mDataSet == null) {
            mDataSet = new ArrayList<>();
        }
        mDataSet.set(position, item);
        notifyItemChanged(position);
    }

    public void addItem(T item) {
        addItem(getItemCount(), item);
    }

    public void addItem(int position, T item) {
        if (mDataSet == null) {
            mDataSet = new ArrayList<>();
        }
        mDataSet.add(Math.min(position, mDataSet.size()), item);
        notifyItemInserted(position);
    }

    public void removeItem(int position) {
        mDataSet.remove(position);
        notifyItemRemoved(position);
    }

    public abstract class ViewHolder extends BaseAdapter.ViewHolder {

        public ViewHolder(int id) {
            super(id);
            // Both constructors bind, so every subclass gets its views bound whichever one it
            // calls.
            ButterKnife.bind(this, itemView);
        }

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
