/*
 * Lists usage records (UseRecordInfoBean) as order_list_item rows. Each bind first rebuilds the
 * row's tag strip in the FlowLayout. It then picks status text, colors and button styling from the
 * record's status code. Last, it shows the duration and the cost divided by 100. Status labels
 * come from statusString, indexed by status minus one.
 */
package com.brilevik.zng.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.brilevik.zng.R;
import com.brilevik.zng.common.MyAdapter;
import com.brilevik.zng.http.response.UseRecordInfoBean;
import com.brilevik.zng.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends MyAdapter<UseRecordInfoBean> {
    public OrderListAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    final class ViewHolder extends MyAdapter.ViewHolder{

        @BindView(R.id.flowLayout)  FlowLayout flowLayout;
        @BindView(R.id.uesStatus)   TextView useStatus;
        @BindView(R.id.useTime)     TextView useTime;
        @BindView(R.id.useMoney)    TextView useMoney;
        @BindView(R.id.btnBad)      TextView btnBad;
        @BindView(R.id.btnLost)     TextView btnLost;
        @BindView(R.id.btnDetail)   TextView btnDetail;
        @BindView(R.id.prodName2)   TextView prodName2;
        @BindView(R.id.prodName)    TextView prodName;

        ViewHolder(){
            super(R.layout.order_list_item);
        }

        @Override
        public void onBindView(int position) {
            // The tag list is rebuilt on every bind from three fixed strings and does not depend
            // on the item at this position.
            List<String> strings = new ArrayList<>();
            strings.add("自拍杆");
            strings.add("充电");
            strings.add("可伸缩");

            // One LayoutParams with 10 px margins on every side is shared by all tag views of the
            // row.
            LinearLayout.LayoutParams mTvlp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mTvlp.setMargins(10,10, 10, 10);
            // Old tags are cleared before new ones are added; otherwise a recycled row would keep
            // the earlier tags and grow by three on each bind.
            if (flowLayout!=null)
            flowLayout.removeAllViews();
            for(int i=0;i<strings.size();i++){
                // Each tag is a single-line TextView with 20 px horizontal and 10 px vertical
                // padding, 10 sp text, colorF66211 text and the flowlayout_bg_order_list
                // background.
                TextView textView=new TextView(getContext());
                textView.setPadding(20,10,20,10);
                textView.setText(strings.get(i));
                textView.setTextSize(10);
                textView.setSingleLine();
                textView.setTextColor(getResources().getColor(R.color.colorF66211));
                textView.setBackgroundResource(R.drawable.flowlayout_bg_order_list);
                textView.setLayoutParams(mTvlp);
                flowLayout.addView(textView,mTvlp);
            }
            // Both buttons are hidden and the detail background cleared first, and only status 1
            // sets them again, so recycled rows start from a known state.
            btnBad.setVisibility(View.GONE);
            btnLost.setVisibility(View.GONE);
            btnDetail.setBackground(null);
            // Status n shows statusString[n - 1]. Status 1 is bold with colorE05125 text. Statuses
            // 2 to 4 share the 8A8A8A status color and the 7E7E7E detail color. Any other status
            // matches no case, so the status text and its colors stay as this holder last set
            // them.
            switch (getItem(position).getStatus()){
                //1使用中2已归还3已损坏4已丢失
                case 1:
                    useStatus.setText(statusString[0]);
                    useStatus.setTextColor(getResources().getColor(R.color.colorE05125));
                    useStatus.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    btnBad.setVisibility(View.VISIBLE);
                    btnLost.setVisibility(View.VISIBLE);
                    // Only status 1 gives the detail button a background.
                    btnDetail.setTextColor(getResources().getColor(R.color.colorAccent));
                    btnDetail.setBackground(getResources().getDrawable(R.drawable.text_bg_order_list_d));
                    break;
                case 2:
                    useStatus.setText(statusString[1]);
                    useStatus.setTextColor(getResources().getColor(R.color.color8A8A8A));
                    btnDetail.setTextColor(getResources().getColor(R.color.color7E7E7E));
                    break;
                case 3:
                    useStatus.setText(statusString[2]);
                    useStatus.setTextColor(getResources().getColor(R.color.color8A8A8A));
                    btnDetail.setTextColor(getResources().getColor(R.color.color7E7E7E));
                    break;
                case 4:
                    useStatus.setText(statusString[3]);
                    useStatus.setTextColor(getResources().getColor(R.color.color8A8A8A));
                    btnDetail.setTextColor(getResources().getColor(R.color.color7E7E7E));
                    break;
            }
            // The used time follows a 时长: prefix exactly as the bean returns it, with no unit
            // conversion.
            useTime.setText("时长:"+getItem(position).getUsedTime());
            // Dividing by 100.0 gives a decimal result, so a cost of 350 shows "费用:3.5" and 300
            // shows "费用:3.0".
            useMoney.setText("费用:"+getItem(position).getCost()/100.0);
        }
    }
    /**
     * An instance field of the outer adapter, set when the adapter is built, so it exists before
     * any bind; the non-static ViewHolder reads it directly. Its order matches status codes 1 to
     * 4.
     */
    private final String[] statusString={"使用中","已归还","已报损","已报失",};
}
