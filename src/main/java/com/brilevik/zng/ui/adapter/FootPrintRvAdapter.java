/*
 * Lists GetUserSpotSignBean records, one item_foot_print row each, showing an image, a title, a
 * detail title and a creation time taken straight from the bean. Every field is set on each bind,
 * so a reused row is fully overwritten.
 */
package com.brilevik.zng.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.brilevik.zng.R;
import com.brilevik.zng.common.MyAdapter;
import com.brilevik.zng.http.glide.GlideApp;
import com.brilevik.zng.http.response.GetUserSpotSignBean;
import com.brilevik.zng.widget.NiceImageView;

public class FootPrintRvAdapter extends MyAdapter<GetUserSpotSignBean> {

    public FootPrintRvAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public FootPrintRvAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        return new FootPrintRvAdapter.ViewHolder();
    }

    final class ViewHolder extends MyAdapter.ViewHolder {
        @BindView(R.id.item_image)
        NiceImageView itemImage;
        @BindView(R.id.item_name)
        TextView itemName;
        @BindView(R.id.item_content)
        TextView itemContent;
        @BindView(R.id.item_date)
        TextView itemDate;

        ViewHolder() {
            super(R.layout.item_foot_print);

        }

        @Override
        public void onBindView(int position) {
            // The image loads from the bean's image value with no placeholder or error drawable.
            GlideApp.with(getContext())
                    .load(getItem(position).getImage())
                    .into(itemImage);
            itemName.setText(getItem(position).getTitle());
            itemContent.setText(getItem(position).getDetail_title());
            // The creation time is shown as the bean's raw value, with no formatting.
            itemDate.setText(getItem(position).getCreate_time());
        }
    }
}
