/*
 * Renders community entries as rows showing a picture, an @-prefixed name, a joined-member count
 * and a checkbox for whether the entry is joined. Every row uses item_community, and binding reads
 * each value from the item at the bound position.
 */
package com.brilevik.zng.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.brilevik.zng.R;
import com.brilevik.zng.common.MyAdapter;
import com.brilevik.zng.http.glide.GlideApp;
import com.brilevik.zng.http.response.CommunityBean;

public class CommunityRvAdapter extends MyAdapter<CommunityBean> {


    public CommunityRvAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public CommunityRvAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new CommunityRvAdapter.ViewHolder();
    }

    final class ViewHolder extends MyAdapter.ViewHolder {

        @BindView(R.id.item_image)
        ImageView imageView;
        @BindView(R.id.text1)
        TextView text1;
        @BindView(R.id.text2)
        TextView text2;
        @BindView(R.id.checkbox)
        CheckBox checkBox;

        ViewHolder() {
            super(R.layout.item_community);

        }

        @Override
        public void onBindView(int position) {
            // The loading drawable is used both while the picture loads and when loading fails, so
            // a failed load looks the same as one still pending.
            GlideApp.with(getContext())
                    .load(getItem(position).getPicUrl())
                    .placeholder(R.drawable.image_loading)
                    .error(R.drawable.image_loading)
                    .into(imageView);

            text1.setText("@" + getItem(position).getName());
            // The member count is followed by the joined suffix; for example, a count of 12
            // becomes "12人已加入".
            text2.setText(getItem(position).getConcerns()+"人已加入");
            // Any nonzero isConcern checks the box and 0 unchecks it, which also clears a check
            // left over from a recycled row.
            checkBox.setChecked(getItem(position).getIsConcern() != 0);
        }
    }
}
