/*
 * Shows each ChargeInfoBean as a row from item_select_money holding one RadioButton labelled with
 * the bean's comment.
 */
package com.brilevik.zng.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.brilevik.zng.R;
import com.brilevik.zng.common.MyAdapter;
import com.brilevik.zng.http.response.ChargeInfoBean;

public class ChargeInfoAdapter extends MyAdapter<ChargeInfoBean> {
    public ChargeInfoAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public MyAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChargeInfoAdapter.ViewHolder();
    }

    /**
     * Extends the parameterised MyAdapter<ChargeInfoBean>.ViewHolder rather than the raw type the
     * sibling adapters use.
     */
    final class ViewHolder extends MyAdapter<ChargeInfoBean>.ViewHolder {
        @BindView(R.id.rdiobtn)
        RadioButton radioButton;

        ViewHolder() {
            super(R.layout.item_select_money);
        }

        @Override
        public void onBindView(int position) {
            // Only the label is bound, and the button's checked state is not set here. A reused
            // row keeps whatever checked state its RadioButton already had.
            radioButton.setText(getItem(position).getComment());
        }
    }
}
