/*
 * Fills a menu of MenuBean entries from item_tab_a_menu, each row being a text label and an image.
 * Nothing is fetched at bind time: both values come straight from the bean.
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

public class MenuAdapter extends MyAdapter<MenuBean> {

    public MenuAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    final class ViewHolder extends MyAdapter.ViewHolder{

        @BindView(R.id.ivImage)      ImageView mImage;
        @BindView(R.id.tvTitle)      TextView mTextView;

        ViewHolder(){
            super(R.layout.item_tab_a_menu);
        }

        @Override
        public void onBindView(int position) {
            mTextView.setText(getItem(position).getText());
            // getImage() is used as a drawable resource id, so each MenuBean must carry an id from
            // R.drawable rather than a path or URL.
            mImage.setImageResource(getItem(position).getImage());
        }
    }
}
