/*
 * Lets the user pick images stored on the device and returns their file paths to a caller. The
 * static start launches the screen for a result and turns what comes back into either onSelected
 * or onCancel. initView sets up a three-column grid whose taps toggle paths in mSelected, initData
 * fills the adapter from MediaStore, and the title bar's right button sends mSelected back. The
 * adapter reads mSelected when binding, so each cell's checkbox shows whether its path is selected
 * at that moment.
 */
package com.brilevik.zng.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilevik.zng.R;
import com.brilevik.zng.common.MyActivity;
import com.brilevik.zng.common.MyAdapter;
import com.brilevik.zng.http.glide.GlideApp;
import com.hjq.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 选择图片：列出设备里的图片（MediaStore），点选后按“确定”把所选图片的路径交给监听器，
 *          不选就返回算取消
 */
public final class PhotoActivity extends MyActivity {

    private static final String PATHS = "paths";

    public static void start(BaseActivity activity, OnPhotoSelectListener listener) {
        // Anything but RESULT_OK with a non-empty path list counts as a cancel, including a null
        // intent when the user leaves without confirming.
        activity.startActivityForResult(PhotoActivity.class, (resultCode, data) -> {
            ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(PATHS);
            if (resultCode == RESULT_OK && paths != null && !paths.isEmpty()) {
                listener.onSelected(paths);
            } else {
                listener.onCancel();
            }
        });
    }

    /**
     * Paths in the order they were selected; this same list is put into the result intent.
     */
    private final ArrayList<String> mSelected = new ArrayList<>();
    private PhotoAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo;
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = findViewById(R.id.rv_photo_list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new PhotoAdapter();
        // 点一下选中，再点一下取消
        mAdapter.setOnItemClickListener((rv, itemView, position) -> {
            String path = mAdapter.getItem(position);
            // remove returns false when the path was not selected, so one tap toggles it: tapping
            // A, then B, then A again leaves [B].
            if (!mSelected.remove(path)) {
                mSelected.add(path);
            }
            // Rebinding just this cell makes onBindView check mSelected again and update its
            // checkbox.
            mAdapter.notifyItemChanged(position);
        });
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        List<String> photos = new ArrayList<>();
        // Only the DATA column is requested, so index 0 below is the file path, and newest images
        // come first. try-with-resources closes the cursor, and a null cursor is handled by the
        // loop condition.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // 只列出还在的文件
                if (path != null && new File(path).isFile()) {
                    photos.add(path);
                }
            }
        }
        if (photos.isEmpty()) {
            toast("没有找到图片");
        }
        // Needs initView to have created mAdapter already.
        mAdapter.setData(photos);
    }

    /** 标题栏右边的“确定” */
    @Override
    public void onRightClick(View v) {
        // Confirming with nothing selected keeps the screen open; the caller's onCancel is reached
        // only by leaving without confirming.
        if (mSelected.isEmpty()) {
            toast("请选择图片");
            return;
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(PATHS, mSelected));
        finish();
    }

    private final class PhotoAdapter extends MyAdapter<String> {

        PhotoAdapter() {
            super(PhotoActivity.this);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

        final class ViewHolder extends MyAdapter.ViewHolder {

            /**
             * Field initializers run after the super constructor, which is given the item layout,
             * so these lookups find views inside that item.
             */
            private final ImageView mImageView = (ImageView) findViewById(R.id.iv_photo_image);
            private final CheckBox mCheckBox = (CheckBox) findViewById(R.id.cb_photo_check);

            ViewHolder() {
                super(R.layout.item_photo);
            }

            @Override
            public void onBindView(int position) {
                GlideApp.with(PhotoActivity.this)
                        .load(getItem(position))
                        .into(mImageView);
                mCheckBox.setChecked(mSelected.contains(getItem(position)));
            }
        }
    }

    public interface OnPhotoSelectListener {

        /** 选好了，data 是所选图片的路径 */
        void onSelected(List<String> data);

        /** 没有选就返回了 */
        void onCancel();
    }
}
