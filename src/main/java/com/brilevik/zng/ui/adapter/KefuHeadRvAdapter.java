/*
 * Lists service questions as text rows inflated from kefu_head_item, each showing its item's
 * content.
 */
package com.brilevik.zng.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.brilevik.zng.R;
import com.brilevik.zng.common.MyAdapter;
import com.brilevik.zng.http.response.ServiceQasBean;

public class KefuHeadRvAdapter extends MyAdapter<ServiceQasBean> {

public KefuHeadRvAdapter(@NonNull Context context) {
    super(context);
}

@NonNull
@Override
public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new ViewHolder();
}

final class ViewHolder extends MyAdapter.ViewHolder {
    @BindView(R.id.content)
    TextView content;
    ViewHolder() {
        // The kefu_head_item layout must contain a view with id content for the bound field.
        super(R.layout.kefu_head_item);
    }
    @Override
    public void onBindView(int position) {
        content.setText( getItem(position).getContent());
    }
}
}
