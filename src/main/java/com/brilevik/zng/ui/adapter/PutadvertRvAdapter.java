/*
 * Lists ad placement orders. Each row shows the creation time, the content, an action label chosen
 * by the adapter-wide status, and a nested RecyclerView of the order's files. Every bind builds a
 * new ImageRvAdapter for that nested list, and its click handler opens ImageActivity for type 0
 * files or VideoPlayActivity for any other type.
 */
package com.brilevik.zng.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brilevik.zng.R;
import com.brilevik.zng.common.MyAdapter;
import com.brilevik.zng.http.response.PutadvertOrderListBean;
import com.brilevik.zng.ui.activity.ImageActivity;
import com.brilevik.zng.ui.activity.VideoPlayActivity;

public class PutadvertRvAdapter extends MyAdapter<PutadvertOrderListBean> {
    // order status of the listed items, picks the detail button text
    private int status;

    public PutadvertRvAdapter(@NonNull Context context, int status) {
        super(context);
        this.status = status;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    final class ViewHolder extends MyAdapter.ViewHolder {

        @BindView(R.id.text_content)
        TextView textContent;
        @BindView(R.id.item_time)
        TextView itemTime;
        @BindView(R.id.text_detail)
        TextView textDetail;
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;

        ViewHolder() {
            super(R.layout.putadvert_order_item);
        }

        @Override
        public void onBindView(int position) {
            itemTime.setText(getItem(position).getCreateTime());
            textContent.setText(getItem(position).getContent());
            // Status 1 and 3 show 查看详情, 2 shows 重新编辑, and 4 shows 再次投放. Any other value leaves
            // whatever label the reused holder had.
            switch (status) {
                case 1:
                    textDetail.setText("查看详情");
                    break;
                case 2:
                    textDetail.setText("重新编辑");
                    break;
                case 3:
                    textDetail.setText("查看详情");
                    break;
                case 4:
                    textDetail.setText("再次投放");
                    break;
            }

            // A new nested adapter on each bind makes the file list match this row, and setting it
            // replaces the previous row's adapter on the reused RecyclerView.
            ImageRvAdapter adapter = new ImageRvAdapter(getContext());
            // filePosition indexes the nested adapter captured here, not the outer order list, so
            // the click resolves to a file of this row.
            adapter.setOnItemClickListener((list, itemView, filePosition) -> {
                // Type 0 is treated as an image. Every other type value is opened as a video, with
                // an empty string as the third argument.
                if (adapter.getItem(filePosition).getType() == 0) {
                    ImageActivity.start(getContext(), adapter.getItem(filePosition).getFile_path());
                } else {
                    VideoPlayActivity.start(getContext(), adapter.getItem(filePosition).getFile_path(), "");
                }
            });
            // The file list is given to the adapter before it is attached to the RecyclerView.
            adapter.setData(getItem(position).getFile());
            recyclerView.setAdapter(adapter);
        }
    }
}
