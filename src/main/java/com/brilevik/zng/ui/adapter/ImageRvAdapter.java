/*
 * Shows ad order files, pictures and videos alike, loading each file path into the same image view
 * with Glide and showing a play badge only on videos. A static helper separately pulls a frame
 * from a video address with MediaMetadataRetriever and returns null when the address is rejected.
 */
package com.brilevik.zng.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.brilevik.zng.R;
import com.brilevik.zng.common.MyAdapter;
import com.brilevik.zng.http.glide.GlideApp;
import com.brilevik.zng.http.response.PutadvertOrderListBean;

import java.io.IOException;
import java.util.HashMap;

public class ImageRvAdapter extends MyAdapter<PutadvertOrderListBean.FileBean> {
public ImageRvAdapter(@NonNull Context context) {
    super(context);
}

@NonNull
@Override
public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new ViewHolder();
}



final class ViewHolder extends MyAdapter.ViewHolder {
    @BindView(R.id.fiv)
    ImageView fiv;
    @BindView(R.id.iv_player_view_control)
    AppCompatImageView ivPlayerViewControl;
    ViewHolder() {
        super(R.layout.putadvert_order_image_item);
    }

    @Override
    public void onBindView(int position) {
            // Type 0 is drawn as a picture, and every other value is treated as a video. Both
            // branches set the badge visibility, because recycled holders would otherwise keep the
            // previous row's state.
            if (getItem(position).getType() == 0) {
                GlideApp.with(getContext())
                        .load(getItem(position).getFile_path())
                        .into(fiv);
                ivPlayerViewControl.setVisibility(View.GONE);
            }else {
                // Glide takes the video's first frame off the main thread.
                GlideApp.with(getContext())
                        .load(getItem(position).getFile_path())
                        .into(fiv);
                ivPlayerViewControl.setVisibility(View.VISIBLE);
            }

    }
}
/**
 * 获取视频的第一帧图片
 *
 * @param url 视频地址
 * @return 第一帧图片，地址无效时为 null
 */
@SuppressWarnings("Annotator")
public static Bitmap getBitmapFromUrl(String url) {
    // Runs synchronously on the calling thread, including any read of the address. The retriever
    // is released in finally on both the return and the exception path.
    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
    try {
        // From API 14 the overload taking a header map is used, here with an empty map; older
        // devices fall back to the single-argument form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mediaMetadataRetriever.setDataSource(url,new HashMap());
        } else {
            mediaMetadataRetriever.setDataSource(url);
        }
        // 获得第一帧图片
        return mediaMetadataRetriever.getFrameAtTime();
    } catch (IllegalArgumentException e) {
        e.printStackTrace();
    } finally {
        try {
            // 每次操作完后记得释放
            mediaMetadataRetriever.release();
        } catch (IllegalArgumentException | IOException e) {
            e.printStackTrace();
        }
    }
    return null;
}
}
