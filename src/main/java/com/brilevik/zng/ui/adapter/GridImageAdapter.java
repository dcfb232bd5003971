/*
 * Drives a picture-picker grid that shows the chosen LocalMedia items followed by one add tile
 * while fewer than selectMax are chosen. Tapping the add tile calls the OnAddPicClickListener
 * given at construction. Tapping an item's delete icon removes that item from the list and
 * animates the removal. Each item's thumbnail path is picked from its crop and compress state;
 * audio items get a placeholder and a duration badge, and videos get a duration badge. Optional
 * click and long-click listeners receive the adapter position at the moment of the tap.
 */
package com.brilevik.zng.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.luck.picture.lib.tools.DateUtils;
import com.brilevik.zng.R;
import com.brilevik.zng.listener.OnItemLongClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    public static final String TAG = "PictureSelector";
    /**
     * View type of the trailing add tile; TYPE_PICTURE marks the chosen items.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private LayoutInflater mInflater;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Upper bound on chosen items; once the list size reaches it, the add tile disappears from the
     * grid.
     */
    private int selectMax = 9;
    private OnAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;

    public interface OnAddPicClickListener {
        void onAddPicClick();
    }

    public GridImageAdapter(Context context, OnAddPicClickListener mOnAddPicClickListener) {
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void delete(int position) {
        try {

            // The check skips NO_POSITION and any index past the end. notifyItemRangeChanged then
            // rebinds the rows that moved up into the gap.
            if (position != RecyclerView.NO_POSITION && list.size() > position) {

                list.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, list.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * When true, every row's delete icon is hidden at the end of binding.
     */
    private boolean isGone= false;
    public void setGoneDelete(boolean isGone) {
        this.isGone = isGone;
    }

    public void setList(List<LocalMedia> list) {
        // Keeps the caller's list object itself and calls no notify method, so both sides share
        // later changes and the grid refreshes only when someone notifies it.
        this.list = list;
    }

    public List<LocalMedia> getData() {
        // Returns a new empty list when none is set; otherwise it returns the adapter's own list,
        // so changes to it change the grid's data.
        return list == null ? new ArrayList<>() : list;
    }

    public void remove(int position) {
        // Unlike delete, this removes the item without any notify call, so the grid redraws only
        // when the caller notifies it.
        if (list != null && position < list.size()) {
            list.remove(position);
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the add tile while the list is below the limit. With selectMax 9,
        // three items give 4 rows, and nine items give exactly 9 rows.
        if (list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public GridImageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.gv_filter_image, parent, false);

        return new GridImageAdapter.ViewHolder(view);
    }

    /**
     * 是否为添加图片的位置
     */
    private boolean isShowAddItem(int position) {
        // The add tile sits at index list.size(), right after the last item; with 3 items chosen,
        // it is at position 3.
        int size = list.size() == 0 ? 0 : list.size();
        return position == size;
    }

    @Override
    public void onBindViewHolder(final GridImageAdapter.ViewHolder holder, int position) {
        // The add tile hides the delete icon, shows the add drawable and forwards taps to the
        // add-picture listener.
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.mIvDel.setVisibility(View.INVISIBLE);
            holder.mImg.setImageResource(R.drawable.ic_add_image);
            holder.mImg.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick());

        } else {
            holder.mIvDel.setVisibility(View.VISIBLE);
            holder.mIvDel.setOnClickListener(v -> {
                // The position is read at tap time rather than captured at bind time, so it
                // reflects any removals made since the row was bound.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION && list.size() > index) {
                    list.remove(index);
                    notifyItemRemoved(index);
                    notifyItemRangeChanged(index, list.size());
                }
            });

            LocalMedia media = list.get(position);
            if (media == null
                    || TextUtils.isEmpty(media.getPath())) {
                // An item with no path shows no picture, and no delete icon while those are hidden.
                holder.mImg.setImageDrawable(null);
                if (isGone) holder.mIvDel.setVisibility(View.INVISIBLE);
                return;
            }
            int mimeType = media.getChooseModel();
            // A cut item that is not compressed uses the cut path, and any compressed item uses
            // the compress path. Everything else uses the original path. For example, an item that
            // is both cut and compressed shows its compress path.
            final String path;
            // 根据是否裁剪、是否压缩选择显示的路径
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 裁剪过,也压缩过,或者没有裁剪,但压缩过
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
            Log.i(TAG, "原图地址::" + media.getPath());
            if (media.isCut()) {
                Log.i(TAG, "裁剪地址::" + media.getCutPath());
            }
            if (media.isCompressed()) {
                Log.i(TAG, "压缩地址::" + media.getCompressPath());
                // The size in KB uses integer division, so a 2600-byte file logs as 2k.
                Log.i(TAG, "压缩后文件大小::" + new File(media.getCompressPath()).length() / 1024 + "k");
            }

            if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
                Log.i(TAG, "Android Q特有地址::" + media.getAndroidQToPath());
            }

            if (media.isOriginal()) {
                Log.i(TAG, "是否开启原图功能::" + true);
                Log.i(TAG, "开启原图功能后地址::" + media.getOriginalPath());
            }

            long duration = media.getDuration();
            // The duration badge is shown for video mime types and hidden otherwise; the audio
            // case below may then show it again.
            holder.tvDuration.setVisibility(PictureMimeType.isHasVideo(media.getMimeType())
                    ? View.VISIBLE : View.GONE);
            // Audio items always show the badge with the audio icon. Every other item gets the
            // video icon, which appears only when the badge is visible.
            if (mimeType == PictureMimeType.ofAudio()) {
                holder.tvDuration.setVisibility(View.VISIBLE);
                holder.tvDuration.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.picture_icon_audio, 0, 0, 0);
            } else {
                holder.tvDuration.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.picture_icon_video, 0, 0, 0);
            }
            holder.tvDuration.setText(DateUtils.formatDurationTime(duration));
            if (mimeType == PictureMimeType.ofAudio()) {
                holder.mImg.setImageResource(R.drawable.picture_audio_placeholder);
            } else {
                // A path accepted by PictureMimeType.isContent is parsed to a Uri only when it is
                // the original path; cut and compressed paths are loaded as plain strings.
                Glide.with(holder.itemView.getContext())
                        .load(PictureMimeType.isContent(path) && !media.isCut() && !media.isCompressed() ? Uri.parse(path) : path)
                        .centerCrop()
                        .placeholder(R.color.colorF6F6F6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.mImg);
            }

            //itemView 的点击事件
            if (mItemClickListener != null) {
                // Listeners are attached only if they were set before this bind, and each handler
                // reads the holder's current adapter position when fired.
                holder.itemView.setOnClickListener(v -> {
                    int adapterPosition = holder.getAdapterPosition();
                    mItemClickListener.onItemClick(v, adapterPosition);
                });
            }
            if (mItemLongClickListener != null) {
                holder.itemView.setOnLongClickListener(v -> {
                    int adapterPosition = holder.getAdapterPosition();
                    mItemLongClickListener.onItemLongClick(holder, adapterPosition, v);
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                });
            }
        }
        // Runs after both branches, so when isGone is set it hides the delete icon on the add tile
        // and on items alike. The empty-path case above returns early and applies this rule
        // itself.
        if (isGone) holder.mIvDel.setVisibility(View.INVISIBLE);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        ImageView mIvDel;
        TextView tvDuration;

        public ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.fiv);
            mIvDel = view.findViewById(R.id.iv_del);
            tvDuration = view.findViewById(R.id.tv_duration);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    private OnItemLongClickListener mItemLongClickListener;

    public void setItemLongClickListener(OnItemLongClickListener listener) {
        this.mItemLongClickListener = listener;
    }
}
