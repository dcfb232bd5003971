/*
 * Shows GetRecommendationsBean items as cards from item_attacl_rv. Each card has a cover image,
 * author avatar, content text, author name, like count and a heart icon chosen from the item's
 * collect flag.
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
import com.brilevik.zng.http.response.GetRecommendationsBean;

public class AttackRvAdapter extends MyAdapter<GetRecommendationsBean> {
    public AttackRvAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public AttackRvAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AttackRvAdapter.ViewHolder();
    }

    final class ViewHolder extends MyAdapter.ViewHolder {
        @BindView(R.id.image)
        ImageView imageView;
        @BindView(R.id.item_head)
        ImageView itemHead;
        @BindView(R.id.item_content)
        TextView itemContent;
        @BindView(R.id.item_name)
        TextView itemName;
        @BindView(R.id.item_like_count)
        TextView likeCount;
        @BindView(R.id.item_is_like)
        ImageView isLike;

        ViewHolder() {
            super(R.layout.item_attacl_rv);
        }

        @Override
        public void onBindView(int position) {
            GlideApp.with(getContext()).load(getItem(position).getCoverImg()).into(imageView);
            // Unlike ActionMessageAdapter, neither load sets an error image, so a failed load
            // leaves the view as Glide leaves it.
            GlideApp.with(getContext()).load(getItem(position).getHead()).into(itemHead);
            itemContent.setText(getItem(position).getContent());
            itemName.setText(getItem(position).getUserName());
            // The count is turned into a String first, because TextView.setText with a bare int
            // would look up a string resource by that id.
            likeCount.setText(getItem(position).getLikes() + "");
            // A collect flag of 0 picks ic_no_like and any other value picks ic_like. The icon
            // therefore follows getIsCollect, not the like count.
            isLike.setImageResource(getItem(position).getIsCollect() == 0 ? R.drawable.ic_no_like : R.drawable.ic_like);

        }
    }
}
