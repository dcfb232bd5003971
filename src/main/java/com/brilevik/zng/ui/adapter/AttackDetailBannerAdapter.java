/*
 * Feeds the picture list of a dynamic detail into a youth.banner carousel. The banner base class
 * holds the list and asks this adapter to create a page view and to bind each picture. Each page
 * is a rounded NiceImageView filled by Glide from the picture's path.
 */
package com.brilevik.zng.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brilevik.zng.R;
import com.brilevik.zng.http.glide.GlideApp;
import com.brilevik.zng.http.response.GetDynamicDetailBean;
import com.brilevik.zng.widget.NiceImageView;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class AttackDetailBannerAdapter extends BannerAdapter<GetDynamicDetailBean.PictureVosBean, AttackDetailBannerAdapter.BaseViewHolder> {
    /**
     * Kept from the constructor and used for every Glide load in onBindView.
     */
    private Context context;

    /**
     * Appends to mDatas rather than replacing it, so passing the same list twice shows every
     * picture twice. notifyDataSetChanged then redraws all pages.
     */
    public void updateData(List<GetDynamicDetailBean.PictureVosBean> data) {
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    public   AttackDetailBannerAdapter(Context context, List<GetDynamicDetailBean.PictureVosBean> mDatas) {
        super(mDatas);
        this.context = context;
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;

        /**
         * The page view is the ImageView itself, so no layout is inflated and iv is that same
         * view.
         */
        public BaseViewHolder(@NonNull ImageView itemView) {
            super(itemView);
            this.iv = itemView;
        }
    }

    @Override
    public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Built in code and sized to fill the banner. FIT_XY stretches each picture to the page,
        // ignoring its aspect ratio.
        NiceImageView imageView = new NiceImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setCornerRadius(10);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new BaseViewHolder(imageView);
    }

    @Override
    public void onBindView(BaseViewHolder holder, GetDynamicDetailBean.PictureVosBean data, int position, int size) {

        // The same image_loading drawable serves as both the placeholder and the error image. A
        // failed load therefore looks like one still in progress.
        GlideApp.with(context).load(data.getPath()).placeholder(R.drawable.image_loading).error(R.drawable.image_loading).into(holder.iv);
    }

}
