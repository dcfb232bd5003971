/*
 * Supplies picture pages to the youth banner library. Each page is a full-size ImageView built in
 * code, with no layout inflation. Binding loads imageHost joined with the bean's picUrl through
 * Glide, using the Context stored at construction.
 */
package com.brilevik.zng.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brilevik.zng.http.glide.GlideApp;
import com.brilevik.zng.http.response.GetBannerByIdBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ShanDetailBannerAdapter extends BannerAdapter<GetBannerByIdBean.BannerPicturesBean, ShanDetailBannerAdapter.BaseViewHolder> {
    /**
     * The host is joined to picUrl by plain concatenation with no separator added, so the path
     * separator must come from picUrl.
     */
    public static final String imageHost = "http://mirror.vendor.example/picture";
    private Context context;
    public ShanDetailBannerAdapter(Context context,List<GetBannerByIdBean.BannerPicturesBean> datas) {
        super(datas);
        this.context=context;
    }

    /**
     * Adds to the existing pages rather than replacing them, so passing the same list twice shows
     * every picture twice. notifyDataSetChanged then redraws all pages.
     */
    public void updateData(List<GetBannerByIdBean.BannerPicturesBean> data) {
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // MATCH_PARENT makes each page fill the banner, and FIT_XY stretches the picture to those
        // bounds without keeping its aspect ratio.
        ImageView iv = new ImageView(parent.getContext());
        iv.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        return new BaseViewHolder(iv);
    }

    @Override
    public void onBindView(BaseViewHolder holder, GetBannerByIdBean.BannerPicturesBean data, int position, int size) {
        GlideApp.with(context).load(imageHost+data.getPicUrl()).into(holder.iv);
    }

    /**
     * Keeps a typed reference to the page's ImageView, so binding needs no view lookup.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        ImageView iv;

        public BaseViewHolder(@NonNull ImageView view) {
            super(view);
            this.iv = view;
        }
    }
}
