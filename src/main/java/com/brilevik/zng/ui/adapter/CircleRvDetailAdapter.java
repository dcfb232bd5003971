/*
 * Shows the pictures of a single dynamic detail as RecyclerView rows, one item_circle_detail_rv
 * row per PictureVosBean. Each row loads its bean's path with Glide into the row's image view.
 * Every row uses the same layout, so onCreateViewHolder ignores the viewType argument and builds a
 * new holder on each call. Binding depends only on the item at the bound position.
 */
package com.brilevik.zng.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.brilevik.zng.R;
import com.brilevik.zng.common.MyAdapter;
import com.brilevik.zng.http.glide.GlideApp;
import com.brilevik.zng.http.response.GetDynamicDetailBean;

public class CircleRvDetailAdapter extends MyAdapter<GetDynamicDetailBean.PictureVosBean> {

    public CircleRvDetailAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public CircleRvDetailAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new CircleRvDetailAdapter.ViewHolder();
    }

    final class ViewHolder extends MyAdapter.ViewHolder {

        @BindView(R.id.image)
        ImageView imageView;

        ViewHolder() {
            super(R.layout.item_circle_detail_rv);

        }

        @Override
        public void onBindView(int position) {
            GlideApp.with(getContext())
                    .load(getItem(position).getPath())
                    .into(imageView);
        }
    }
}
