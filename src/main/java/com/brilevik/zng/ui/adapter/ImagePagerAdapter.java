/*
 * Pages through a list of image addresses in a ViewPager, with one zoomable PhotoView per page
 * loaded by Glide. Each page view is its own page key. Tapping any page finishes the hosting
 * activity, so the pager works as a tap-to-close preview.
 */
package com.brilevik.zng.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;
import com.brilevik.zng.aop.SingleClick;
import com.brilevik.zng.http.glide.GlideApp;

import java.util.List;

/**
 * desc   : 图片预览 PagerAdapter
 */
public final class ImagePagerAdapter extends PagerAdapter implements View.OnClickListener {

    private final Activity mActivity;
    /**
     * The list is held as given and not copied, so if the caller changes it, notifyDataSetChanged
     * must follow to keep getCount in step.
     */
    private final List<String> mData;

    public ImagePagerAdapter(Activity activity, List<String> data) {
        mActivity = activity;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(mActivity);
        photoView.setOnClickListener(this);

        GlideApp.with(container.getContext())
                .load(mData.get(position))
                .into(photoView);
        container.addView(photoView);
        return photoView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // The isFinishing check keeps a second tap during the close from calling finish again.
        if (!mActivity.isFinishing()) {
            mActivity.finish();
        }
    }
}
