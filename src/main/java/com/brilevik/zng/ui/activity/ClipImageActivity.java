/*
 * Decodes the image file named by the "path" extra, shows it, and on the title bar's right button
 * crops its centred square. The crop is written as a JPEG into the cache directory and its path is
 * handed back to the caller. onRightClick works on the bitmap that initView decoded.
 */
package com.brilevik.zng.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.brilevik.zng.R;
import com.brilevik.zng.common.MyActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import butterknife.BindView;

/**
 * Avatar crop: shows the picked image (extra "path") and, on confirm, keeps its centre square and
 * answers result code 17 with the cropped file's "result_path".
 */
public final class ClipImageActivity extends MyActivity {

    /** The result code the caller waits for. */
    public static final int RESULT_CLIP = 17;

    @BindView(R.id.iv_clip_image)
    ImageView mImageView;

    private Bitmap mBitmap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clip_image;
    }

    @Override
    protected void initView() {
        // decodeFile gives null for a missing or undecodable file, so the screen toasts and closes
        // instead of showing an empty view.
        mBitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("path"));
        if (mBitmap == null) {
            toast("图片无法读取");
            finish();
            return;
        }
        mImageView.setImageBitmap(mBitmap);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onRightClick(android.view.View v) {
        // Side of the largest centred square; for a 1200x800 image size is 800, the x offset is
        // (1200-800)/2 = 200 and the y offset is 0.
        int size = Math.min(mBitmap.getWidth(), mBitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(mBitmap, (mBitmap.getWidth() - size) / 2,
                (mBitmap.getHeight() - size) / 2, size, size);
        // The millisecond timestamp gives each crop its own cache file, so a new crop never
        // overwrites one the caller may still be reading.
        File file = new File(getCacheDir(), "head_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90; if opening or writing the stream fails, the user sees a toast
            // and no result is set.
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            toast("裁剪失败");
            return;
        }
        setResult(RESULT_CLIP, new Intent().putExtra("result_path", file.getPath()));
        finish();
    }
}
