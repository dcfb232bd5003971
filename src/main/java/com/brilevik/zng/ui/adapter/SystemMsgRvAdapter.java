package com.brilevik.zng.ui.adapter;

import android.content.Context;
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

    /**
     * Rows show a system message, collapsed until "more" is tapped.
     */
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
            // Expanding removes the line limit and ellipsis; since rows are reused, an expanded
            // view stays expanded for later items.
            btnMore.setOnClickListener(v -> {
                itemContent.setMaxLines(Integer.MAX_VALUE);
                itemContent.setEllipsize(null);
            });
        }
    }
}
