/*
 * Turns ReviewsToMeBean items into rows of item_action_message. Each row shows the sender's
 * avatar, name, time and reply, plus a title chosen from the user's own text.
 */
package com.brilevik.zng.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.brilevik.zng.R;
import com.brilevik.zng.common.MyAdapter;
import com.brilevik.zng.http.glide.GlideApp;
import com.brilevik.zng.http.response.ReviewsToMeBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActionMessageAdapter  extends MyAdapter<ReviewsToMeBean> {

    public ActionMessageAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ActionMessageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ActionMessageAdapter.ViewHolder();
    }

    final class ViewHolder extends MyAdapter.ViewHolder {
        @BindView(R.id.item_head)
        CircleImageView itemHead;
        @BindView(R.id.item_name)
        TextView itemName;
        @BindView(R.id.item_time)
        TextView itemTime;
        @BindView(R.id.item_content)
        TextView itemContent;
        @BindView(R.id.item_lable)
        TextView itemLabel;
        @BindView(R.id.item_title)
        TextView itemTitle;
        @BindView(R.id.btn_rep)
        LinearLayout btnRep;

        ViewHolder() {
            super(R.layout.item_action_message);
        }

        @Override
        public void onBindView(int position) {
            // If the avatar URL fails to load, ic_my_head is shown instead.
            GlideApp.with(getContext()).load(getItem(position).getHead()).error(R.drawable.ic_my_head).into(itemHead);
            itemName.setText(getItem(position).getName());
            itemTime.setText(getItem(position).getCreateTime());
            // The content line shows the reply field, not getContent. getContent only feeds the
            // title below.
            itemContent.setText(getItem(position).getReplay());
            // These three checks run in order and each overwrites the title, so content wins over
            // title and title wins over myContent. When all three are empty the title is empty.
            itemTitle.setText("");
            if (!TextUtils.isEmpty(getItem(position).getMyContent())) {
                itemTitle.setText("我："+getItem(position).getMyContent());
            }
            if (!TextUtils.isEmpty(getItem(position).getTitle())) {
                itemTitle.setText("我："+getItem(position).getTitle());
            }
            if (!TextUtils.isEmpty(getItem(position).getContent())) {
                itemTitle.setText("我："+getItem(position).getContent());
            }
        }
    }
}
