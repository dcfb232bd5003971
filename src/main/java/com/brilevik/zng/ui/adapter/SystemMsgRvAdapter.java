/*
 * Lists system messages with collapsible text. Each bind sets the content, clamps it to three
 * lines with an end ellipsis, and attaches a click handler that expands it in place. The expanded
 * state lives only in the view, not in the bean, so scrolling a row away and back collapses it
 * again.
 */
package com.brilevik.zng.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.brilevik.zng.R;
import com.brilevik.zng.common.MyAdapter;
import com.brilevik.zng.http.response.SystemMsgBean;

public class SystemMsgRvAdapter extends MyAdapter<SystemMsgBean> {
    public SystemMsgRvAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    final class ViewHolder extends MyAdapter.ViewHolder {
        @BindView(R.id.item_check)
        ImageView itemCheck;
        @BindView(R.id.item_content)
        TextView itemContent;
        @BindView(R.id.btn_more)
        TextView btnMore;

        ViewHolder() {
            super(R.layout.item_system_message);
        }

        @Override
        public void onBindView(int position) {
            itemContent.setText(getItem(position).getContent());
            // Each row starts collapsed to the layout's three lines, also when reused.
            itemContent.setMaxLines(3);
            itemContent.setEllipsize(TextUtils.TruncateAt.END);
            // Expanding removes the line limit and ellipsis.
            btnMore.setOnClickListener(v -> {
                itemContent.setMaxLines(Integer.MAX_VALUE);
                itemContent.setEllipsize(null);
            });
        }
    }
}
