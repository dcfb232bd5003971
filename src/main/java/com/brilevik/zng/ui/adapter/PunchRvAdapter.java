/*
 * Lists a user's check-in records. Each row shows the record's image, title, city and creation
 * time, copied straight from GetUserSpotSignBean with no formatting or fallback values.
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
import com.brilevik.zng.http.response.GetUserSpotSignBean;

public class PunchRvAdapter extends MyAdapter<GetUserSpotSignBean> {
    public PunchRvAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    final class ViewHolder extends MyAdapter.ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.item_address)
        TextView itemAddress;
        @BindView(R.id.item_time)
        TextView itemTime;
        @BindView(R.id.text1)
        TextView text1;

        ViewHolder() {
            super(R.layout.punch_in_rv_item);
        }

        @Override
        public void onBindView(int position) {
            // Glide loads the image asynchronously, and starting a new load on the same reused
            // ImageView replaces the earlier request.
            GlideApp.with(getContext()).load(getItem(position).getImage()).into(image);
            text1.setText(getItem(position).getDetail_title());
            itemAddress.setText(getItem(position).getCity());
            // The creation time is shown exactly as the bean holds it.
            itemTime.setText(getItem(position).getCreate_time());
        }
    }
}
