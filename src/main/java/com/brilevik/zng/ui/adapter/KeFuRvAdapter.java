/*
 * Renders customer-service messages in which each message's type picks its bubble layout.
 */
package com.brilevik.zng.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.brilevik.zng.R;
import com.brilevik.zng.common.MyAdapter;
import com.brilevik.zng.http.response.QaAnswerBean;

public class KeFuRvAdapter extends MyAdapter<QaAnswerBean> {
public KeFuRvAdapter(@NonNull Context context) {
    super(context);
}

@NonNull
@Override
public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new ViewHolder(viewType);
}

@Override
public int getItemViewType(int position) {
    // The layout id itself serves as the view type and is passed to the ViewHolder constructor.
    // Type 1 inflates kefu_item_mine, while 0 or any other value inflates kefu_item_other. Both
    // layouts must hold a text_content view.
    switch (getItem(position).getType()) {
        case 1:
            return R.layout.kefu_item_mine;
        case 0:
        default:
            return R.layout.kefu_item_other;
    }
}

public class ViewHolder extends MyAdapter.ViewHolder {
    @BindView(R.id.text_content)
    TextView content;
    ViewHolder(int layoutId) {
        super(layoutId);
    }

    @Override
    public void onBindView(int position) {
        content.setText(getItem(position).getAbout());
    }
}
}
