/*
 * Binds a list of HomeBannerBean items to rows built from like_rv_item. Each row shows a
 * Glide-loaded picture, a title and a like icon chosen from the item's collected flag. The adapter
 * creates one kind of holder, and each bind reads the item at the given position and overwrites
 * all three views.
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
import com.brilevik.zng.http.response.HomeBannerBean;

public class LikeRvAdapter extends MyAdapter<HomeBannerBean>{
    public LikeRvAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    final class ViewHolder extends MyAdapter.ViewHolder{

        @BindView(R.id.item_image)    ImageView itemImage;
        @BindView(R.id.item_text)     TextView itemText;
        @BindView(R.id.item_like)     ImageView itemLike;

        ViewHolder(){
            super(R.layout.like_rv_item);
        }

        @Override
        public void onBindView(int position) {
            GlideApp.with(getContext())
                    .load(getItem(position).getImage())
                    .into(itemImage);
            itemText.setText(getItem(position).getTitle());
            // An isCollected of 0 shows ic_no_like; any other value, for example 1, shows ic_like.
            itemLike.setImageResource(getItem(position).getIsCollected()==0?R.drawable.ic_no_like:R.drawable.ic_like);
        }
    }
}
