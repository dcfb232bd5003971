/*
 * Lists nearby spots (GetBannerByIdBean.SpotsBean) as shan_detail_near_item rows, each with a
 * picture and a title. The spot's image field is a path that is joined onto imageHost before Glide
 * loads it.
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
import com.brilevik.zng.http.glide.GlideApp;
import com.brilevik.zng.http.response.GetBannerByIdBean;

public class NearPosAdapter extends MyAdapter<GetBannerByIdBean.SpotsBean>{
    /**
     * Public and static, so one value serves every instance and other classes can read it. Each
     * spot's image path is appended to it unchanged.
     */
    public static final String imageHost = "http://mirror.example/picture";

    public NearPosAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    final class ViewHolder extends MyAdapter.ViewHolder{

        @BindView(R.id.item_image)    ImageView itemImage;
        @BindView(R.id.item_name)     TextView itemName;

        ViewHolder(){
            super(R.layout.shan_detail_near_item);
        }

        @Override
        public void onBindView(int position) {
            // No separator is added between host and path, so the stored path decides how the two
            // join.
            GlideApp.with(getContext())
                    .load(imageHost+getItem(position).getImage())
                    .into(itemImage);
            itemName.setText(getItem(position).getTitle());
        }
    }
}
