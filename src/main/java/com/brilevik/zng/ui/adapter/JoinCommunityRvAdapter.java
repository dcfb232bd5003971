/*
 * Lists joined communities with the community picture shown twice: once as an icon and once as a
 * faint backdrop at 10 percent opacity. Each row also shows the community name and member count.
 * Both loads use the same loading drawable as placeholder and error image.
 */
package com.brilevik.zng.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.brilevik.zng.R;
import com.brilevik.zng.common.MyAdapter;
import com.brilevik.zng.http.glide.GlideApp;
import com.brilevik.zng.http.response.CommunityBean;

public class JoinCommunityRvAdapter extends MyAdapter<CommunityBean> {
public JoinCommunityRvAdapter(@NonNull Context context) {
    super(context);
}

@NonNull
@Override
public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new ViewHolder();
}

final class ViewHolder extends MyAdapter.ViewHolder {
    @BindView(R.id.item_image)
    ImageView imageView;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.item_bg)
    AppCompatImageView item_bg;

    ViewHolder() {
        super(R.layout.item_my_join_community);
    }

    @Override
    public void onBindView(int position) {

        GlideApp.with(getContext())
                .load(getItem(position).getPicUrl())
                .placeholder(R.drawable.image_loading)
                .error(R.drawable.image_loading)
                .into(imageView);

        GlideApp.with(getContext())
                .load(getItem(position).getPicUrl())
                .placeholder(R.drawable.image_loading)
                .error(R.drawable.image_loading)
                .into(item_bg);
        item_bg.setAlpha(0.1f);
        // The name gets an @ prefix, so "Cats" shows as @Cats.
        text1.setText("@" + getItem(position).getName());
        // The join count is followed by 人已加入, "people have joined", so a count of 12 shows as
        // 12人已加入.
        text2.setText(getItem(position).getConcerns() + "人已加入");
    }
}
}
