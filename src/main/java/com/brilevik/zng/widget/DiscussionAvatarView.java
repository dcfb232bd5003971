/*
 * Shows a row of circular avatars from a list of URLs, each placed a fixed step to the right of
 * the previous one so that neighbours overlap. A FrameLayout draws children in the order they were
 * added, so each later avatar covers the edge of the one before it.
 */
package com.brilevik.zng.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Discussion avatars: a row of round avatars, each one overlapping the one before it (the later one on
 * top), like the avatars of the people in a discussion.
 */
public class DiscussionAvatarView extends FrameLayout {

    /** 头像直径（dp） */
    private static final int AVATAR_SIZE_DP = 30;
    /** 相邻头像重叠的宽度（dp） */
    private static final int OVERLAP_DP = 10;

    public DiscussionAvatarView(Context context) {
        this(context, null);
    }

    public DiscussionAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscussionAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置头像地址，替换已有的头像
     */
    public void initDatas(List<String> urls) {
        // Old avatars are removed first, so each call replaces the row; a null list leaves it
        // empty.
        removeAllViews();
        if (urls == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // At density 3, size is 90 px and step is 90 - 30 = 60 px, so avatar i starts at 60*i px
        // and overlaps its neighbour by 30 px.
        int size = (int) (AVATAR_SIZE_DP * density);
        int step = size - (int) (OVERLAP_DP * density);
        for (int i = 0; i < urls.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = i * step;
            addView(imageView, params);
            // circleCropTransform crops each image to a circle; the request is bound to the view's
            // context.
            Glide.with(getContext())
                    .load(urls.get(i))
                    .apply(RequestOptions.circleCropTransform())
                    .into(imageView);
        }
    }
}
