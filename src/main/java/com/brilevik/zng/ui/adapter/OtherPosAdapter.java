/*
 * Shows recommendation beans as a list of rows, each with an image and a title, using the
 * shan_detail_near_item layout. Holders come from MyAdapter's layout-id constructor, and
 * onBindView copies two bean fields into the bound views.
 */
package com.brilevik.zng.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.brilevik.zng.R;
import com.brilevik.zng.common.MyAdapter;
import com.brilevik.zng.http.glide.GlideApp;
import com.brilevik.zng.http.response.GetRecommendationsBean;

public class OtherPosAdapter extends MyAdapter<GetRecommendationsBean> {
    public static final String imageHost = "http://mirror.vendor.example/picture";

    public OtherPosAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    final class ViewHolder extends MyAdapter.ViewHolder {
        @BindView(R.id.item_image)
        ImageView itemImage;
        @BindView(R.id.item_name)
        TextView itemName;

        ViewHolder() {
            super(R.layout.shan_detail_near_item);
        }

        @Override
        public void onBindView(int position) {
            // The head value goes to Glide unchanged, without imageHost in front of it, so it must
            // already be a loadable address. Glide also clears any earlier request on this reused
            // ImageView.
            GlideApp.with(getContext()).load(getItem(position).getHead()).into(itemImage);
            itemName.setText(getItem(position).getTitle());
        }
    }
}
