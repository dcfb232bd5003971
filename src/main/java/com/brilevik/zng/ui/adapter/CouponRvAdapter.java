/*
 * Lists coupons whose look is chosen once per adapter. The type code given at construction selects
 * the row and label backgrounds for every coupon. Each row's amount and validity period come from
 * its own CouponInfoBean.
 */
package com.brilevik.zng.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.brilevik.zng.R;
import com.brilevik.zng.common.MyAdapter;
import com.brilevik.zng.http.response.CouponInfoBean;

public class CouponRvAdapter extends MyAdapter<CouponInfoBean> {

    /**
     * Set only by the constructor; the values 0 and 1 select the two background sets in
     * onBindView.
     */
    private int type;
    public CouponRvAdapter(@NonNull Context context,int typeCode) {
        super(context);
        this.type = typeCode;
    }

    @NonNull
    @Override
    public CouponRvAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new CouponRvAdapter.ViewHolder();
    }

    final class ViewHolder extends MyAdapter.ViewHolder {

        @BindView(R.id.item_text)
        TextView itemText;
        @BindView(R.id.text_money)
        TextView itemMoney;
        @BindView(R.id.item_time)
        TextView itemTime;
        @BindView(R.id.ll_bg)
        LinearLayout ll_bg;

        ViewHolder() {
            super(R.layout.coupon_rv_item);

        }

        @Override
        public void onBindView(int position) {

            // A type other than 0 or 1 sets no background, so the row keeps whatever background it
            // already has.
            switch (type){
                case 0:
                    ll_bg.setBackgroundResource(R.drawable.ic_coupon_item_bg_on);
                    itemText.setBackgroundResource(R.drawable.coupon_text_bg);
                    break;
                case 1:
                    ll_bg.setBackgroundResource(R.drawable.ic_coupon_item_bg_un);
                    itemText.setBackgroundResource(R.drawable.coupon_text_bg_off);
                    break;
            }

            // The amount is divided by 100.0, so it is stored in hundredths: 1550 shows as ￥15.5,
            // and 2000 shows as ￥20.0.
            itemMoney.setText("￥"+getItem(position).getWorthMoney()/100.0);
            // Begin and end are joined with a hyphen exactly as they come, with no date formatting
            // here.
            itemTime.setText(getItem(position).getBegin() + "-" +getItem(position).getEnd());
        }
    }
}
