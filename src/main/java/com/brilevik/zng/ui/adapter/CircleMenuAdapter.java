/*
 * Binds MenuBean entries to rows from item_circle_menu, each with a title text and an icon. Both
 * values come straight from the bean, with no network loading.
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
import com.brilevik.zng.http.response.MenuBean;

public class CircleMenuAdapter extends MyAdapter<MenuBean> {
    public CircleMenuAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public CircleMenuAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CircleMenuAdapter.ViewHolder();
    }

    final class ViewHolder extends MyAdapter.ViewHolder {
        @BindView(R.id.tvTitle)
        TextView mTextView;
        @BindView(R.id.ivImage)
        ImageView mImage;

        ViewHolder() {
            super(R.layout.item_circle_menu);
        }

        @Override
        public void onBindView(int position) {
            // The title is set from getText as given, with no formatting.
            mTextView.setText(getItem(position).getText());
            // getImage goes to setImageResource, so it must be a drawable resource id, not a URL.
            // An id with no matching resource makes Android throw Resources.NotFoundException.
            mImage.setImageResource(getItem(position).getImage());
        }
    }
}
