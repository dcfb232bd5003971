/*
 * Shows a list of LikesBean posts as rows, one layout for every row. Each row gets the poster's
 * avatar (loaded with Glide), name, time and text, a nested RecyclerView of the post's pictures,
 * and an icon that reflects whether the post is collected.
 */
package com.brilevik.zng.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brilevik.zng.R;
import com.brilevik.zng.common.MyAdapter;
import com.brilevik.zng.http.glide.GlideApp;
import com.brilevik.zng.http.response.LikesBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class TieZiRvAdapter extends MyAdapter<LikesBean> {


    public TieZiRvAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The viewType is ignored, so every row gets a fresh holder with the same layout.
        return new ViewHolder();
    }

    final class ViewHolder extends MyAdapter.ViewHolder {
        @BindView(R.id.item_head)
        CircleImageView itemHead;
        @BindView(R.id.item_name)
        TextView itemName;
        @BindView(R.id.item_date)
        TextView itemDate;
        @BindView(R.id.item_content)
        TextView itemContent;
        @BindView(R.id.btn_sub)
        ImageView btnSub;
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;

        ViewHolder() {
            // The row layout id is handed to the base holder, and the annotated fields refer to
            // view ids in that layout.
            super(R.layout.like_rv_tie_item);
        }


        @Override
        public void onBindView(int position) {

            GlideApp.with(getContext()).load(getItem(position).getHead()).into(itemHead);
            itemName.setText(getItem(position).getUserName());
            itemDate.setText(getItem(position).getCreateTime());
            itemContent.setText(getItem(position).getContent());
            // A new picture adapter is built on every bind, so a recycled row never keeps the
            // previous post's pictures.
            LikesImageAdapter adapter=new LikesImageAdapter(getContext());
            adapter.setData(getItem(position).getPictureVos());
            recyclerView.setAdapter(adapter);
            // Only an isCollected of exactly 1 shows the collected icon; 0 or any other value
            // shows the off icon.
            btnSub.setImageResource(getItem(position).getIsCollected()==1?R.drawable.ic_like_tie_cal:R.drawable.ic_like_tie_off);
        }
    }
}
