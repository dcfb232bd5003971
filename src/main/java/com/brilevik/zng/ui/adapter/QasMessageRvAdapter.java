/*
 * Lists the answers to a question, one row per QasBean, each showing the avatar, user name, time
 * and answer text. Four values fixed at construction decide, per row, whether the commit button
 * appears. Every branch sets the button's visibility, so reused holders never keep the previous
 * row's state.
 */
package com.brilevik.zng.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.brilevik.zng.R;
import com.brilevik.zng.common.MyAdapter;
import com.brilevik.zng.http.glide.GlideApp;
import com.brilevik.zng.http.response.QasBean;

public class QasMessageRvAdapter extends MyAdapter<QasBean> {
    /**
     * The four values isMy, status, type and uid are set once in the constructor and read only by
     * onBindView to decide the button's visibility.
     */
    boolean isMy;
    int status;
    int type;
    int uid;

    public QasMessageRvAdapter(@NonNull Context context,boolean isMy,int status,int type,int uid) {
        super(context);
        this.isMy=isMy;
        this.status=status;
        this.type=type;
        this.uid=uid;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    final class ViewHolder extends MyAdapter.ViewHolder {
        @BindView(R.id.item_head)
        ImageView itemHead;
        @BindView(R.id.item_name)
        TextView itemName;
        @BindView(R.id.item_content)
        TextView itemContent;
        @BindView(R.id.btn_commit)
        Button btn_commit;
        @BindView(R.id.item_time)
        TextView item_time;
        ViewHolder() {
            super(R.layout.item_qas_msg);
        }

        @Override
        public void onBindView(int position) {
            // ic_my_head is shown when the avatar load fails.
            GlideApp.with(getContext()).load(getItem(position).getHead()).error(R.drawable.ic_my_head).into(itemHead);
            itemName.setText(getItem(position).getUserName());
            item_time.setText(getItem(position).getCreateTime());
            itemContent.setText(getItem(position).getAnswers());
            // The button shows only when all four hold: status 0, type 0, isMy true, and the
            // answer's userId differs from uid. For example, with uid 7 an answer from user 7
            // keeps the button hidden even when the other three hold.
            if(status==0){
                if(uid!=getItem(position).getUserId()&&type==0&&isMy){
                    btn_commit.setVisibility(View.VISIBLE);
                }else {
                    btn_commit.setVisibility(View.GONE);
                }
            }else {
                btn_commit.setVisibility(View.GONE);
            }
        }
    }
}
