/*
 * Shows one group's history entries, each as an image loaded by Glide from the entry's path with
 * its title beside it. The entries come from the list given to setData, which HistoryRvAdapter
 * supplies once per group.
 */
package com.brilevik.zng.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.brilevik.zng.R;
import com.brilevik.zng.common.MyAdapter;
import com.brilevik.zng.http.glide.GlideApp;
import com.brilevik.zng.http.response.HistoryBean;
import com.brilevik.zng.widget.NiceImageView;

public class HistoryItemRvAdapter extends MyAdapter<HistoryBean> {
public HistoryItemRvAdapter(@NonNull Context context) {
    super(context);
}

@NonNull
@Override
public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new ViewHolder();
}

final class ViewHolder extends MyAdapter.ViewHolder {
    @BindView(R.id.item_image)
    NiceImageView itemImage;
    @BindView(R.id.item_name)
    TextView itemName;

    ViewHolder() {
        // The item_histotry_content layout must hold item_image and item_name views to fill the
        // two bound fields.
        super(R.layout.item_histotry_content);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindView(int position) {
        // Loading into itemImage replaces any earlier Glide request on that view, so a recycled
        // holder does not keep a stale picture.
        GlideApp.with(getContext())
                .load(getItem(position).getPath())
                .into(itemImage);
        itemName.setText(getItem(position).getTitle());
    }
}
}
