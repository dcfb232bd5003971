/*
 * Feeds HomeBannerBean items to a banner carousel. Each page is an ImageView built in code that
 * fills its parent and is stretched to fit. onBindView loads the bean's image into it with Glide
 * and falls back to a local drawable if the load fails. updateData appends items to the adapter's
 * list and redraws the whole banner.
 */
package com.brilevik.zng.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brilevik.zng.R;
import com.brilevik.zng.http.glide.GlideApp;
import com.brilevik.zng.http.response.HomeBannerBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class TravelShareAdapter extends BannerAdapter<HomeBannerBean,TravelShareAdapter.BaseViewHolder> {

    /**
     * Kept from the constructor and used for every Glide request in onBindView.
     */
    private Context context;

    public TravelShareAdapter(Context context, List<HomeBannerBean> mDatas) {
        super(mDatas);
        this.context=context;
    }

    // 更新数据
    public void updateData(List<HomeBannerBean> data) {
        // This appends rather than replaces, so passing the same items twice shows them as
        // duplicate pages.
        mDatas.addAll(data);
        notifyDataSetChanged();
    }
    @Override
    public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView=new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_XY ignores the aspect ratio, so images that do not match the banner's shape come out
        // distorted.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new BaseViewHolder(imageView);
    }

    @Override
    public void onBindView(BaseViewHolder holder, HomeBannerBean data, int position, int size) {
        GlideApp.with(context)
                .load(data.getImage())
                .error(R.drawable.ic_home_banner_test)
                .into(holder.iv);
    }
    /**
     * Holds the page's ImageView directly, so binding needs no view lookup.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder{
        ImageView iv;
        public BaseViewHolder(@NonNull ImageView iv) {
            super(iv);
            this.iv=iv;
        }
    }

}
