/*
 * Lists box-opening operations (GetOperationsBean) as item_rv_open_box rows showing when each
 * happened and its position value. Both fields are overwritten on every bind.
 */
package com.brilevik.zng.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.brilevik.zng.R;
import com.brilevik.zng.common.MyAdapter;
import com.brilevik.zng.http.response.GetOperationsBean;

public class OpenBoxAdapter extends MyAdapter<GetOperationsBean>{

    public OpenBoxAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    final class ViewHolder extends MyAdapter.ViewHolder{

        @BindView(R.id.itemCreateTime)    TextView itemCreateTime;
        @BindView(R.id.itemPosition)      TextView itemPosition;

        ViewHolder(){
            super(R.layout.item_rv_open_box);
        }

        @Override
        public void onBindView(int position) {
            itemCreateTime.setText(getItem(position).getCreateTime());
            // Joining with an empty string turns the position into text; a bare int passed to
            // setText would be read as a string resource id.
            itemPosition.setText(""+getItem(position).getPosition());
        }
    }
}
