/*
 * Shows tool entries as mine_rv_item rows, each with an icon, a label and a flag text taken from a
 * MineRvBean. All three views are set on every bind, so recycled rows keep nothing from earlier
 * items.
 */
package com.brilevik.zng.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.brilevik.zng.R;
import com.brilevik.zng.common.MyAdapter;
import com.brilevik.zng.http.response.MineRvBean;

public class MineToolRvAdapter extends MyAdapter<MineRvBean> {
    public MineToolRvAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    final class ViewHolder extends MyAdapter.ViewHolder{

        @BindView(R.id.item_image)    ImageView itemImage;
        @BindView(R.id.item_text)     TextView itemText;
        @BindView(R.id.item_flag)     TextView itemFlag;

        ViewHolder(){
            super(R.layout.mine_rv_item);
        }

        @Override
        public void onBindView(int position) {
            // getImageId() is treated as a drawable resource id and set directly, without any
            // image-loading library.
            itemImage.setImageResource(getItem(position).getImageId());
            itemText.setText(getItem(position).getText());
            itemFlag.setText(getItem(position).getFlag());
        }
    }
}
