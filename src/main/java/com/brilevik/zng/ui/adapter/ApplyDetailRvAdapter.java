/*
 * Lists GuideProfitDetailBean records as rows from item_apply_detail_rv. Each row shows a name, a
 * time string, a usage value with a label, and the profit divided by 100 with a currency suffix.
 */
package com.brilevik.zng.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.brilevik.zng.R;
import com.brilevik.zng.common.MyAdapter;
import com.brilevik.zng.http.response.GuideProfitDetailBean;

public class ApplyDetailRvAdapter extends MyAdapter<GuideProfitDetailBean> {
    public ApplyDetailRvAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ApplyDetailRvAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ApplyDetailRvAdapter.ViewHolder();
    }

    final class ViewHolder extends MyAdapter.ViewHolder {
        @BindView(R.id.text_name)
        TextView textName;
        @BindView(R.id.text_date)
        TextView textDate;
        @BindView(R.id.text_useTime)
        TextView textUseTime;
        @BindView(R.id.text_money)
        TextView textMoney;

        ViewHolder() {
            super(R.layout.item_apply_detail_rv);
        }

        @Override
        public void onBindView(int position) {
            textName.setText(getItem(position).getName());
            textDate.setText(getItem(position).getTimeStr());
            // The usage value is appended to a fixed label with no space or unit.
            textUseTime.setText("使用"+getItem(position).getUse_time());
            // Division happens before concatenation, so the shown number is getProfit()/100 under
            // Java's rules for its type. Building a String also keeps setText from reading a
            // number as a resource id.
            textMoney.setText(getItem(position).getProfit()/100+"元");
        }
    }
}
