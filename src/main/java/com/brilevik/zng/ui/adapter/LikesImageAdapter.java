/*
 * Shows the pictures of a LikesBean as a list of NiceImageView cells, one per PictureVosBean,
 * built from item_like_rv_item. Each bind loads that picture's path into the cell through Glide,
 * so the image is the only per-row state.
 */
package com.brilevik.zng.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.brilevik.zng.R;
import com.brilevik.zng.common.MyAdapter;
import com.brilevik.zng.http.glide.GlideApp;
import com.brilevik.zng.http.response.LikesBean;
import com.brilevik.zng.widget.NiceImageView;

public class LikesImageAdapter  extends MyAdapter<LikesBean.PictureVosBean> {
    public LikesImageAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    final class ViewHolder extends MyAdapter.ViewHolder{

        @BindView(R.id.image)    NiceImageView image;

        ViewHolder(){
            super(R.layout.item_like_rv_item);
        }

        @Override
        public void onBindView(int position) {
            // The path goes to Glide exactly as the bean returns it, with no host prefix and no
            // error drawable.
            GlideApp.with(getContext())
                    .load(getItem(position).getPath())
                    .into(image);
        }
    }
}
