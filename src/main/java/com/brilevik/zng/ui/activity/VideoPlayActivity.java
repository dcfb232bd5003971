/*
 * Plays one video from an address passed in the starting intent, on a black background with the
 * system media controls. start packs the address and title into extras. initView builds the view
 * tree in code, sets the title only when one was given, and starts playback once the VideoView
 * reports that it is prepared.
 */
package com.brilevik.zng.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.brilevik.zng.common.MyActivity;

/**
 * desc   : 播放一个视频地址（系统 VideoView），标题为空时不显示
 */
public final class VideoPlayActivity extends MyActivity {

    public static void start(Context context, String address, String title) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("address", address);
        intent.putExtra("title", title);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // 没有布局文件，播放控件在 initView 里创建
        return 0;
    }

    @Override
    protected void initView() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        VideoView videoView = new VideoView(this);
        // The player fills the width, takes the height its content needs, and is centred
        // vertically in the black frame.
        root.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("address")));
        // Playback starts by itself, but only after preparation, once the media source is ready.
        videoView.setOnPreparedListener(mp -> videoView.start());
    }

    @Override
    protected void initData() {
    }
}
