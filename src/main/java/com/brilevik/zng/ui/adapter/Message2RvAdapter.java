/*
 * Binds reply messages (MessageBean) to item_msg_lv2 rows that show the sender's avatar, name,
 * time and content. When the item names someone being replied to, the content line is rebuilt
 * around that name and passed through StringDesignUtil. Otherwise the raw review text is shown.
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
import com.brilevik.zng.http.response.MessageBean;
import com.brilevik.zng.utils.StringDesignUtil;

public class Message2RvAdapter extends MyAdapter<MessageBean>{
    public Message2RvAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    final class ViewHolder extends MyAdapter.ViewHolder{

       @BindView(R.id.item_head)    ImageView itemHead;
       @BindView(R.id.item_name)    TextView itemName;
       @BindView(R.id.item_time)    TextView item_time;

       @BindView(R.id.item_content) TextView itemContent;

        ViewHolder(){
            super(R.layout.item_msg_lv2);
        }

        @Override
        public void onBindView(int position) {
            // Glide shows ic_my_head when the avatar cannot be loaded, so a failed head URL still
            // leaves a picture in the row.
            GlideApp.with(getContext()).load(getItem(position).getHead())
                    .error(R.drawable.ic_my_head)
                    .into(itemHead);
            itemName.setText(getItem(position).getUserName());
            item_time.setText(getItem(position).getCreateTime());
            // An empty reply name shows only the content. For reply name A and content B, the text
            // becomes "回复 A : B", and getSpanned also receives A and the color string.
            if (getItem(position).getReplyName().isEmpty())
                itemContent.setText(getItem(position).getReviewContent());
            else itemContent.setText(StringDesignUtil.getSpanned("回复 "+getItem(position).getReplyName()+" : "+getItem(position).getReviewContent(),getItem(position).getReplyName(),"#185af0"));

        }
    }
}
