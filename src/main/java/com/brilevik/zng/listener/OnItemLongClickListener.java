/*
 * Callback for a long-pressed RecyclerView row, receiving its holder, adapter position and the
 * pressed view.
 */
package com.brilevik.zng.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表条目长按监听
 */
public interface OnItemLongClickListener {

    void onItemLongClick(RecyclerView.ViewHolder holder, int position, View v);
}
