/*
 * Shows home list entries as rows inflated from home_rv_item, each with a Glide-loaded image, a
 * title and a detail line.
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

public class HomeRvAdapter extends MyAdapter<HomeBannerBean> {
public HomeRvAdapter(@NonNull Context context) {
    super(context);
}

@Override
@NonNull
public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new ViewHolder();
}

final class ViewHolder extends MyAdapter.ViewHolder {
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.montName)
    TextView montName;
    @BindView(R.id.montDetail)
    TextView montDetail;

    ViewHolder() {
        super(R.layout.home_rv_item);
    }

    @Override
    public void onBindView(int position) {

        // Image, title and detail title all come from the item at position, so every bind fully
        // overwrites a recycled row.
        GlideApp.with(getContext())
                .load(getItem(position).getImage())
                .into(image);
        montName.setText(getItem(position).getTitle());
        montDetail.setText(getItem(position).getDetailTitle());

    }
}
}
