/*
 * Feeds one post's picture list to a grid view, with one cell per picture and each cell's image
 * loaded by Glide from the picture's path. Cells are reused through the convertView-and-tag
 * pattern rather than being inflated on every call.
 */
package com.brilevik.zng.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brilevik.zng.R;
import com.brilevik.zng.http.glide.GlideApp;
import com.brilevik.zng.http.response.CircleRvBean;
import com.brilevik.zng.widget.NiceImageView;

import java.util.List;

public class CircleRvBaseAdapter extends BaseAdapter {

    private List<CircleRvBean.PictureVosBean> pictureVos;
    private Context context;

    public CircleRvBaseAdapter(Context context, List<CircleRvBean.PictureVosBean> pictureVos) {
        this.pictureVos = pictureVos;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The cell count is the list size, so the list given to the constructor must not be null.
        return pictureVos.size();
    }

    @Override
    public Object getItem(int position) {
        return pictureVos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, because no picture id is used here.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A new cell is inflated only when the grid offers none to recycle. Its holder is stored
        // as the tag so that reused cells skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_circle_rv_item, null);
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The image is reloaded on every call, so a recycled cell always shows the picture for its
        // current position.
        GlideApp.with(context)
                .load(pictureVos.get(position).getPath())
                .into(holder.imageView);

        return convertView;
    }

    class ViewHolder {
        NiceImageView imageView;
    }
}
