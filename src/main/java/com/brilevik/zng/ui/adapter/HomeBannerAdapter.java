/*
 * Feeds home banner entries to the banner widget, inflating banner_item for each page and loading
 * each entry's image with Glide. A local drawable shows while loading and again if the load fails.
 * updateData swaps the contents of the list held by the base adapter in place, then redraws.
 */
package com.brilevik.zng.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilevik.zng.R;
import com.brilevik.zng.http.glide.GlideApp;
import com.brilevik.zng.http.response.HomeBannerBean;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class HomeBannerAdapter extends BannerAdapter<HomeBannerBean, HomeBannerAdapter.BaseViewHolder> {
/**
 * Context used only to start the Glide requests in onBindView.
 */
private Context context;

/**
 * @param datas required
 */
public HomeBannerAdapter(Context context, List<HomeBannerBean> datas) {
    super(datas);
    this.context = context;
}

/**
 * 更新数据
 */
public void updateData(List<HomeBannerBean> data) {
    //不创建新的对象，直接更新。
    mDatas.clear();
    // Passing the very list already held as mDatas would leave it empty, because clear runs before
    // addAll.
    mDatas.addAll(data);
    notifyDataSetChanged();
}

@Override
public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
    return new BaseViewHolder(
            BannerUtils.getView(parent, R.layout.banner_item));
}

@Override
public void onBindView(BaseViewHolder holder, HomeBannerBean  data, int position, int size) {
    // The same drawable serves as both placeholder and error image, so a failed load looks like
    // one still in progress.
    GlideApp.with(context)
            .load(data.getImage())
            .error(R.drawable.ic_home_banner_test)
            .placeholder(R.drawable.ic_home_banner_test)
            .into(holder.iv);
}

public class BaseViewHolder extends RecyclerView.ViewHolder {
    ImageView iv;

    public BaseViewHolder(View itemView) {
        super(itemView);
        iv = itemView.findViewById(R.id.imageView);
    }
}
}
