/*
 * Supplies a fixed set of three guide images to a ViewPager, one page per drawable. Each page is a
 * fresh image view built in instantiateItem, added to the container and returned as its own page
 * key. That lets isViewFromObject compare by identity and lets destroyItem remove the same object
 * it was given.
 */
package com.brilevik.zng.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import com.brilevik.zng.R;

/**
 * desc   : 引导页 PagerAdapter
 */
public final class GuidePagerAdapter extends PagerAdapter {

    /**
     * 图片数组
     */
    private static final int[] DRAWABLES = new int[]{R.drawable.bg_guide_1, R.drawable.bg_guide_2, R.drawable.bg_guide_3};

    @Override
    public int getCount() {
        // The page count is the length of the drawable table, so adding a resource to DRAWABLES
        // adds a page.
        return DRAWABLES.length;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        AppCompatImageView imageView = new AppCompatImageView(container.getContext());
        imageView.setImageResource(DRAWABLES[position]);
        // FIT_XY stretches each guide image to fill the page, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
