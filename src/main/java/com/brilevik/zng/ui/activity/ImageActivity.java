/*
 * Shows a list of image URLs full-screen in a ViewPager, opening at a given index. Its layout is
 * built in code rather than inflated from a resource.
 */
package com.brilevik.zng.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import androidx.viewpager.widget.ViewPager;

import com.brilevik.zng.common.MyActivity;
import com.brilevik.zng.ui.adapter.ImagePagerAdapter;

import java.util.ArrayList;

/**
 * 查看大图：左右滑动翻看，点一下图片关闭
 */
public final class ImageActivity extends MyActivity {

    /**
     * A single URL becomes a one-item list opened at index 0.
     */
    public static void start(Context context, String url) {
        ArrayList<String> images = new ArrayList<>(1);
        images.add(url);
        start(context, images, 0);
    }

    /**
     * @param index 先显示第几张
     */
    public static void start(Context context, ArrayList<String> urls, int index) {
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putStringArrayListExtra("images", urls);
        intent.putExtra("index", index);
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // 没有布局文件，翻页控件在 initView 里创建
        return 0;
    }

    @Override
    protected void initView() {
        ViewPager viewPager = new ViewPager(this);
        viewPager.setBackgroundColor(Color.BLACK);
        // The pager is created in code with a black background and set as the whole content view.
        setContentView(viewPager);
        viewPager.setAdapter(new ImagePagerAdapter(this, getIntent().getStringArrayListExtra("images")));
        // Defaults to the first image when no index extra is present.
        viewPager.setCurrentItem(getIntent().getIntExtra("index", 0));
    }

    @Override
    protected void initData() {
    }
}
