/*
 * Lists fans, each with a head image, a user name and a follow button. The button's text,
 * background and text colour all follow the same isConcern value: 0 gives the unfollowed look and
 * any other value gives the followed look. These are the same strings, drawables and colours that
 * the circle feed rows use for their follow button.
 */
package com.brilevik.zng.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.brilevik.zng.R;
import com.brilevik.zng.common.MyAdapter;
import com.brilevik.zng.http.glide.GlideApp;
import com.brilevik.zng.http.response.FansBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class FansListAdapter extends MyAdapter<FansBean> {
    public FansListAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public FansListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new FansListAdapter.ViewHolder();
    }

    final class ViewHolder extends MyAdapter.ViewHolder {

        @BindView(R.id.item_head)
        CircleImageView itemHead;
        @BindView(R.id.item_name)
        TextView itemName;
        @BindView(R.id.btn_sub)
        TextView btnSub;

        ViewHolder() {
            super(R.layout.fans_list_item);

        }

        @Override
        public void onBindView(int position) {

            // No placeholder or error drawable is set for the head image here.
            GlideApp.with(getContext())
                    .load(getItem(position).getHead())
                    .into(itemHead);
            itemName.setText(getItem(position).getUserName());
            // The text, background and colour are set on every bind, so a recycled row never keeps
            // the previous fan's follow state.
            btnSub.setText(getItem(position).getIsConcern() == 0 ? "关注" : "已关注");
            btnSub.setBackgroundResource(getItem(position).getIsConcern() == 0 ? R.drawable.bg_guanzhu : R.drawable.bg_yiguanzhu);
            btnSub.setTextColor(getItem(position).getIsConcern() == 0 ? getColor(R.color.color19C99E) : getColor(R.color.color8A8A8A));
        }
    }
}
