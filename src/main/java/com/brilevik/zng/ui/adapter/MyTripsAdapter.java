/*
 * Shows a user's trips as a mixed list of title rows and content rows taken from
 * GetUserTripBean.TripListBean. getItemViewType maps each item's type to a layout resource id.
 * onCreateViewHolder passes that id through as the holder's layout, and onBindView branches on the
 * same type to fill that layout's views.
 */
package com.brilevik.zng.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.brilevik.zng.R;
import com.brilevik.zng.common.MyAdapter;
import com.brilevik.zng.http.glide.GlideApp;
import com.brilevik.zng.http.response.GetUserTripBean;

public class MyTripsAdapter extends MyAdapter<GetUserTripBean.TripListBean> {

    public MyTripsAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(viewType);
    }

    /**
     * The view type is itself a layout id: type 2 gives item_my_tyips_content, and type 1 or any
     * other value gives item_my_tyips_title.
     */
    @Override
    public int getItemViewType(int position) {
        switch (getItem(position).getType())
        {
            case 1:
                return R.layout.item_my_tyips_title;
            case 2:
                return R.layout.item_my_tyips_content;
            default:
               return R.layout.item_my_tyips_title;
        }
    }

    public class ViewHolder extends MyAdapter.ViewHolder{

        ImageView     imageView;
        TextView      itemPoint;
        @BindView(R.id.item_title)     TextView itemTitle;
        @BindView(R.id.item_count)     TextView itemCount;
        @BindView(R.id.item_time)      TextView itemTime;
        /**
         * viewType arrives as the layout id from getItemViewType and goes straight to the base
         * holder as its layout.
         */
        ViewHolder(int viewType){
            super(viewType);
            // The image view is looked up by hand rather than through @BindView, and only type 2
            // rows use it.
            imageView = (ImageView) findViewById(R.id.image);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            if (getItem(position).getType()==1){
                itemTitle.setText(getItem(position).getTitle());
                // A title row shows the count plus one, so a count of 2 displays "3". Joining with
                // an empty string makes the number text; a bare int passed to setText would be
                // read as a string resource id.
                itemCount.setText(""+(getItem(position).getCount()+1));
                itemTime.setText(getItem(position).getTripDate());
            }else if(getItem(position).getType()==2){
                // Content rows reuse item_count for the price with a 元 suffix and item_time for
                // the play recommendation. A type other than 1 or 2 binds nothing.
                GlideApp.with(getContext()).load(getItem(position).getImage()).into(imageView);
                itemPoint = (TextView) findViewById(R.id.item_point);
                itemPoint.setText(getItem(position).getCity());
                itemCount.setText(getItem(position).getPrice()+"元");
                itemTitle.setText(getItem(position).getTitle());
                itemTime.setText(getItem(position).getPlayRecommend());
            }

        }
    }
}
