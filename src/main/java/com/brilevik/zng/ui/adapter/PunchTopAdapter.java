/*
 * Shows home banner beans as check-in cards. Each card has a NiceImageView picture plus two text
 * lines, filled from the bean's image and title when a row is bound.
 */
package com.brilevik.zng.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.brilevik.zng.R;
import com.brilevik.zng.common.MyAdapter;
import com.brilevik.zng.http.glide.GlideApp;
import com.brilevik.zng.http.response.HomeBannerBean;
import com.brilevik.zng.widget.NiceImageView;

public class PunchTopAdapter extends MyAdapter<HomeBannerBean> {
    public PunchTopAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    final class ViewHolder extends MyAdapter.ViewHolder {
        @BindView(R.id.image)
        NiceImageView image;
        @BindView(R.id.item_address)
        TextView itemAddress;
        @BindView(R.id.item_name)
        TextView itemName;

        ViewHolder() {
            super(R.layout.item_punch_in);
        }

        @Override
        public void onBindView(int position) {
            GlideApp.with(getContext()).load(getItem(position).getImage()).into(image);
            itemName.setText(getItem(position).getTitle());
            // Both text views get the title, so the name line and the address line read the same.
            itemAddress.setText(getItem(position).getTitle());
        }
    }
}
