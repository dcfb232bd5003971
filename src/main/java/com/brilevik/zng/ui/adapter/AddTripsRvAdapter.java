/*
 * Renders HomeBannerBean entries as trip rows from add_my_trips_rv_item. Each row has an image,
 * the city as its name, a combined location-and-title line and an opening-time line.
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
import com.brilevik.zng.http.response.HomeBannerBean;

public class AddTripsRvAdapter extends MyAdapter<HomeBannerBean> {
    public AddTripsRvAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public AddTripsRvAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AddTripsRvAdapter.ViewHolder();
    }

    final class ViewHolder extends MyAdapter.ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.item_name)
        TextView itemName;
        @BindView(R.id.item_detail)
        TextView itemDetail;
        @BindView(R.id.item_time)
        TextView itemTime;

        ViewHolder() {
            super(R.layout.add_my_trips_rv_item);
        }

        @Override
        public void onBindView(int position) {
            GlideApp.with(getContext()).load(getItem(position).getImage()).into(image);
            // The name row shows only the city, even though the type also carries a title.
            itemName.setText(getItem(position).getCity());
            // Province, city and title are joined with no separator. For example, prov "A", city
            // "B" and title "C" display as "ABC".
            itemDetail.setText(getItem(position).getProv()+getItem(position).getCity()+getItem(position).getTitle());
            // A fixed label is prepended to the opening time, which is shown as received.
            itemTime.setText("开放时间:" + getItem(position).getOpenTime());
        }
    }

}
