/*
 * Lists WithdrawalsListBean records as rows from item_withdrawal_detail_rv. Each row shows the
 * creation time, the amount divided by 100 with a currency suffix, and a status label chosen from
 * the numeric status code.
 */
package com.brilevik.zng.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.brilevik.zng.R;
import com.brilevik.zng.common.MyAdapter;
import com.brilevik.zng.http.response.WithdrawalsListBean;

public class ApplyWithdrawalRvAdapter extends MyAdapter<WithdrawalsListBean> {
public ApplyWithdrawalRvAdapter(@NonNull Context context) {
        super(context);
        }

@NonNull
@Override
public ApplyWithdrawalRvAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ApplyWithdrawalRvAdapter.ViewHolder();
        }

final class ViewHolder extends MyAdapter.ViewHolder {
    @BindView(R.id.text_date)
    TextView textDate;
    @BindView(R.id.text_money)
    TextView textMoney;
    @BindView(R.id.text_status)
    TextView textStatus;

    ViewHolder() {
        super(R.layout.item_withdrawal_detail_rv);
    }

    @Override
    public void onBindView(int position) {

        textDate.setText(getItem(position).getCreateTime());
        // The String concatenation means setText receives text, not an int that would be looked up
        // as a string resource.
        textMoney.setText(getItem(position).getAmount()/100+"元");
        // Only the codes 0, 1 and 2 set a label. Any other code leaves textStatus as it was, which
        // in a reused holder is the previous row's label.
        switch (getItem(position).getStatus()) {
            case 0:
                textStatus.setText("申请中");
                break;
            case 1:
                textStatus.setText("已通过");
                break;
            case 2:
                textStatus.setText("已拒绝");
                break;
        }
    }
}
}
