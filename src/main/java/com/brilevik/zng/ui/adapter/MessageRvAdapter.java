/*
 * Binds top-level comments (MessageBean) to item_msg_lv1 rows. Each row shows an avatar, name,
 * floor and time, the content, a more-replies view with its count, and up/down vote counters with
 * their check boxes. Every bind sets these from the item at the given position.
 */
package com.brilevik.zng.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.brilevik.zng.R;
import com.brilevik.zng.common.MyAdapter;
import com.brilevik.zng.http.glide.GlideApp;
import com.brilevik.zng.http.response.MessageBean;

public class MessageRvAdapter extends MyAdapter<MessageBean>{
    public MessageRvAdapter(@NonNull Context context) {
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

        @BindView(R.id.replays)    TextView replays;

        @BindView(R.id.btn_cai)      CheckBox btn_cai;
        @BindView(R.id.btn_zan)      CheckBox btn_zan;
        @BindView(R.id.text_up)      TextView text_up;
        @BindView(R.id.text_down)    TextView text_down;

        @BindView(R.id.item_content) TextView itemContent;
        @BindView(R.id.btn_more)     View btn_more;
        ViewHolder(){
            super(R.layout.item_msg_lv1);
        }

        @Override
        public void onBindView(int position) {
            // Falls back to ic_my_head when the avatar fails to load.
            GlideApp.with(getContext()).load(getItem(position).getHead())
                    .error(R.drawable.ic_my_head)
                    .into(itemHead);
            itemContent.setText(getItem(position).getReviewContent());
            itemName.setText(getItem(position).getUserName());
            // Floor and time share one line: floor 3 and time T give "第3楼  T", with two spaces
            // before the time.
            item_time.setText("第"+getItem(position).getFloors()+"楼  "+getItem(position).getCreateTime());
            // A reply count of 0 hides the whole more-replies view. Any other count, such as 4,
            // shows it with the label "查看4条回复".
            if (getItem(position).getReplays()==0)
                btn_more.setVisibility(View.GONE);
            else {
                btn_more.setVisibility(View.VISIBLE);
                replays.setText("查看"+getItem(position).getReplays()+"条回复");
            }

            // Vote counts are wrapped in parentheses, so 12 ups show as "(12)".
            text_up.setText("("+getItem(position).getUps()+")");
            text_down.setText("("+getItem(position).getDowns()+")");

            // Only a flag of exactly 1 checks a box. A value of 0, or any other value, unchecks
            // it, so each bind resets both boxes from the item.
            btn_zan.setChecked(getItem(position).getIsUp()==1);
            btn_cai.setChecked(getItem(position).getIsDown()==1);
        }
    }
}
