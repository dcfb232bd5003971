/*
 * Displays one usage record that start passes in as the Intent extra "orderInfo". initView does
 * nothing, and initData reads the extra back and writes its fields into the bound text views.
 * Creation time goes through ToolUtil.getTime, and the status code becomes a label.
 */
package com.brilevik.zng.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.brilevik.zng.R;
import com.brilevik.zng.common.MyActivity;
import com.brilevik.zng.http.response.UseRecordInfoBean;
import com.brilevik.zng.utils.ToolUtil;

public class OrderDetailActivity extends MyActivity {
    @BindView(R.id.tvPos)
    TextView tvPos;
    @BindView(R.id.tvSide)
    TextView tvSide;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvRuler)
    TextView tvRuler;
    @BindView(R.id.tvOnTime)
    TextView tvOnTime;
    @BindView(R.id.tvId)
    TextView tvId;
    @BindView(R.id.tvUseStatus)
    TextView tvUseStatus;
    @BindView(R.id.tvUseTime)
    TextView tvUseTime;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvNumber)
    TextView tvNumber;


    /**
     * initData reads the bean back with getSerializableExtra and casts it, so it has to travel as
     * a Serializable extra under this exact key.
     */
    public static void start(Context context,UseRecordInfoBean bean) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderInfo",bean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // Without the extra, every view keeps the text from the layout.
        if (getIntent().getSerializableExtra("orderInfo") != null) {
            UseRecordInfoBean orderInfo=(UseRecordInfoBean) getIntent().getSerializableExtra("orderInfo");
            if (orderInfo!=null) {
                tvOnTime.setText(ToolUtil.getTime(orderInfo.getCreate_time()));
                // Status 1 to 4 become in use, returned, damage reported and loss reported; any
                // other value leaves tvUseStatus unchanged.
                switch (orderInfo.getStatus()) {
                    case 1:
                        tvUseStatus.setText("使用中");
                        break;
                    case 2:
                        tvUseStatus.setText("已归还");
                        break;
                    case 3:
                        tvUseStatus.setText("已报损");
                        break;
                    case 4:
                        tvUseStatus.setText("已报失");
                        break;
                }
                // The used time is shown as the server sent it, with no formatting.
                tvUseTime.setText(orderInfo.getUsedTime());
                // Cost is in fen and shown in yuan, e.g. 250 becomes "2.5元".
                tvMoney.setText(orderInfo.getCost() / 100 + "元");
                tvNumber.setText(orderInfo.getOrderno());
                // Appending "" passes a String to setText, which a bare int would be read as a
                // resource id for.
                tvId.setText(orderInfo.getId()+"");
                tvPos.setText(orderInfo.getPosition()+"");
                tvSide.setText(orderInfo.getSide()+"");
                // tvName shows the record's address, not a person's name.
                tvName.setText(orderInfo.getAddress());
            }
        }
    }
}
