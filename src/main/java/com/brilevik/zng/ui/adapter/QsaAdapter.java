/*
 * Renders the question list. Each QasBean row shows the avatar, name, title, question text, time
 * and answer count. The bean's type decides whether reward points appear, and its status picks
 * both the reward icon and whether the resolved badge shows.
 */
package com.brilevik.zng.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.brilevik.zng.R;
import com.brilevik.zng.common.MyAdapter;
import com.brilevik.zng.http.glide.GlideApp;
import com.brilevik.zng.http.response.QasBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class QsaAdapter extends MyAdapter<QasBean> {
    public QsaAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    final class ViewHolder extends MyAdapter.ViewHolder {
        @BindView(R.id.item_head)
        CircleImageView itemHead;
        @BindView(R.id.item_name)
        TextView itemName;
        @BindView(R.id.item_title)
        TextView itemTitle;
        @BindView(R.id.item_content)
        TextView itemContent;
        @BindView(R.id.item_time)
        TextView itemTime;
        @BindView(R.id.num_pinglun)
        TextView numPinglun;
        @BindView(R.id.resolved)
        ImageView resolved;
        @BindView(R.id.item_point)
        TextView itemPoint;
        @BindView(R.id.ic_point)
        ImageView icPoint;

        public ViewHolder() {
            super(R.layout.q_and_a_rv_item);
        }


        @Override
        public void onBindView(int position) {
            GlideApp.with(getContext()).load(getItem(position).getHead()).into(itemHead);
            itemName.setText(getItem(position).getUserName());
            itemTitle.setText(getItem(position).getTitle());
            itemContent.setText(getItem(position).getQuestions());
            itemTime.setText(getItem(position).getCreateTime());
            numPinglun.setText(getItem(position).getAnswerNo());
            // Type 1 hides the reward views. Type 0 shows them with 悬赏+ followed by the points;
            // for example, 20 points gives 悬赏+20. Any other type leaves the reward views as the
            // reused holder had them.
            if(getItem(position).getType()==1){
                icPoint.setVisibility(View.GONE);
                itemPoint.setVisibility(View.GONE);
            }else if(getItem(position).getType()==0){
                icPoint.setVisibility(View.VISIBLE);
                itemPoint.setVisibility(View.VISIBLE);
                itemPoint.setText("悬赏+"+getItem(position).getRewardPoints());
                // For reward questions, status 0 uses the on icon and every other status uses the
                // off icon.
                if(getItem(position).getStatus()==0){
                    icPoint.setImageResource(R.drawable.ic_qs_point_on);
                } else{
                    icPoint.setImageResource(R.drawable.ic_qs_point_off);
                }
            }

            // Status 0 hides the resolved badge and any other status shows it, so the same status
            // value drives both markers.
            if(getItem(position).getStatus()==0){
                resolved.setVisibility(View.GONE);
            }else {
                resolved.setVisibility(View.VISIBLE);
            }

        }
    }
}
