/*
 * Renders bookable time slots for cabinets, one row per AddressDateBean, labelled by month, week
 * or day depending on type. Each bind puts the row into one of three looks: unavailable,
 * unselected or selected. The selected state is read from the bean's check flag, so selection
 * lives in the data and survives holder reuse. Every branch sets background, visibility and
 * colours, because reused holders would otherwise keep the previous row's look.
 */
package com.brilevik.zng.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.brilevik.zng.R;
import com.brilevik.zng.common.MyAdapter;
import com.brilevik.zng.http.response.AddressDateBean;

public class PointTimeAdapter extends MyAdapter<AddressDateBean> {
    /**
     * Fixed at construction: 1 month, 2 week, 3 day. It picks the date label, and only 2 turns on
     * the order-limit check.
     */
    private int type;

    public PointTimeAdapter(@NonNull Context context, int type) {
        super(context);
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    final class ViewHolder extends MyAdapter.ViewHolder {
        @BindView(R.id.layout_money)
        RelativeLayout layoutMoney;
        @BindView(R.id.text_money)
        TextView textMoney;
        @BindView(R.id.ll_bg)
        ConstraintLayout llBg;
        @BindView(R.id.tv_item_date)
        AppCompatTextView tvItemDate;
        @BindView(R.id.tv_item_point)
        AppCompatTextView tvItemPoint;
        @BindView(R.id.tv_item_status)
        AppCompatTextView tvItemStatus;

        ViewHolder() {
            super(R.layout.item_point_dialog);
        }


        @Override
        public void onBindView(int position) {
            // A row is unavailable if its status is 1, or if it is in week mode and the orders
            // have reached the display limit. For example, type 2 with orderQty 5 and
            // display_limit 5 is unavailable, while type 1 with the same numbers is not unless
            // status is 1.
            if (getItem(position).getStatus() == 1 || (type == 2 && getItem(position).getOrderQty() >= getItem(position).getDisplay_limit())) {
                llBg.setBackgroundResource(R.drawable.point_time_error);
                // The unavailable look shows the status label and removes the price badge from the
                // layout entirely.
                tvItemStatus.setVisibility(View.VISIBLE);
                layoutMoney.setVisibility(View.GONE);
                tvItemDate.setTextColor(getColor(R.color.color575757));
                tvItemPoint.setTextColor(getColor(R.color.color575757));
            } else {
                if (!getItem(position).isCheck()) {
                    llBg.setBackgroundResource(R.drawable.point_time_off);
                    // INVISIBLE rather than GONE keeps the status label's space, so rows without
                    // it keep the same layout.
                    tvItemStatus.setVisibility(View.INVISIBLE);
                    layoutMoney.setVisibility(View.VISIBLE);
                    // The price is divided by 100 before the 元 suffix is added. The badge
                    // background is what marks unselected versus selected.
                    textMoney.setText(getItem(position).getPrice() / 100 + "元");
                    layoutMoney.setBackgroundResource(R.drawable.bg_price);
                    tvItemDate.setTextColor(getColor(R.color.color575757));
                    tvItemPoint.setTextColor(getColor(R.color.color575757));
                } else {
                    llBg.setBackgroundResource(R.drawable.point_time_on);
                    tvItemStatus.setVisibility(View.INVISIBLE);
                    layoutMoney.setVisibility(View.VISIBLE);
                    textMoney.setText(getItem(position).getPrice() / 100 + "元");
                    layoutMoney.setBackgroundResource(R.drawable.bg_price_on);
                    tvItemDate.setTextColor(getColor(R.color.white));
                    tvItemPoint.setTextColor(getColor(R.color.white));
                }
            }
            // 1 month, 2 week, 3 day
            switch (type) {
                case 1:
                    tvItemDate.setText(getItem(position).getMonth_of_year() + "月份");
                    break;
                case 2:
                    tvItemDate.setText("第" + getItem(position).getWeek_of_year() + "周");
                    break;
                case 3:
                    tvItemDate.setText(getItem(position).getDayOfYear() + "号");
                    break;
            }
            // The cabinet id is always shown with the 号机柜 suffix, whatever the type.
            tvItemPoint.setText(getItem(position).getCabinet_id() + "号机柜");

        }
    }
}
