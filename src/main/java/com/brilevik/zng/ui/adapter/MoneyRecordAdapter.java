/*
 * Lists money records (MoneyRecordInfoBean) in money_record_item rows. The record's type code
 * picks both the icon and the name text. The amount, date and order number are formatted from the
 * record itself. Amounts are divided by 100 and shown with a 元 suffix.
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
import com.brilevik.zng.http.response.MoneyRecordInfoBean;
import com.brilevik.zng.utils.ToolUtil;

public class MoneyRecordAdapter extends MyAdapter<MoneyRecordInfoBean> {
    public MoneyRecordAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    final class ViewHolder extends MyAdapter.ViewHolder{

        @BindView(R.id.image)         ImageView image;
        @BindView(R.id.item_name)     TextView  itemName;
        @BindView(R.id.item_money)    TextView  itemMoney;
        @BindView(R.id.item_date)     TextView  itemDate;
        @BindView(R.id.item_order_no) TextView  itemOrderNo;

        ViewHolder(){
            super(R.layout.money_record_item);
        }

        @Override
        public void onBindView(int position) {
            // 0充值1提现2收益3消费4购买会员5广告下单
            switch (getItem(position).getType()){
                // Types 1 and 2 share the ic_money_tixian icon and differ only in name. A type
                // outside 0 to 5 matches no case, so the icon and name keep whatever this holder
                // last showed.
                case 0:
                    image.setImageResource(R.drawable.ic_money_chongzhi);
                    itemName.setText("充值");
                    break;
                case 1:
                    image.setImageResource(R.drawable.ic_money_tixian);
                    itemName.setText("提现");
                    break;
                case 2:
                    image.setImageResource(R.drawable.ic_money_tixian);
                    itemName.setText("收益");
                    break;
                case 3:
                    image.setImageResource(R.drawable.ic_money_record_san);
                    itemName.setText("消费");
                    break;
                case 4:
                    image.setImageResource(R.drawable.ic_money_huiyuan);
                    itemName.setText("购买会员");
                    break;
                case 5:
                    image.setImageResource(R.drawable.ic_money_guanggao);
                    itemName.setText("广告下单");
                    break;
            }
            // Multiplying by 1f forces floating-point division. A money value of 1250 gives 12.5
            // and "12.5元", and 100 gives "1.0元"; integer division would drop the fraction.
            itemMoney.setText(getItem(position).getMoney()*1f/100+"元");
            // create_time goes through ToolUtil.getTime with the pattern yyyy-MM-dd, so only the
            // date part is shown.
            itemDate.setText(ToolUtil.getTime(getItem(position).getCreate_time(),"yyyy-MM-dd"));

            itemOrderNo.setText(getItem(position).getOrder_no());
        }
    }
}
