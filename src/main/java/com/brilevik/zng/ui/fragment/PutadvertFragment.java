/*
 * Lets a shop pick ad time slots for one ad kind and shows the running price. newInstance stores
 * the kind and shop id as arguments; initView reads them, picks the fee endpoint and discount
 * settings, and getData loads the slots into the adapter or shows the empty state. Each slot click
 * or checkbox toggle rebuilds count and money from the adapter's checked rows. The host reads the
 * result back through getList, getCost and isCheck.
 */
package com.brilevik.zng.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.brilevik.zng.R;
import com.brilevik.zng.action.StatusAction;
import com.brilevik.zng.common.MyFragment;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.AddressDateApi;
import com.brilevik.zng.http.response.AddressDateBean;
import com.brilevik.zng.ui.adapter.PointTimeAdapter;
import com.brilevik.zng.utils.ShareManager;
import com.brilevik.zng.widget.HintLayout;

import java.util.List;

/**
 * 设置广告
 */
public class PutadvertFragment extends MyFragment implements StatusAction  {
    @BindView(R.id.hl_status_hint)
    HintLayout hlStatusHint;

    /**
     * type selects the ad kind in initView: 1, 2 and 3 map to the three fee paths, and any other
     * value leaves path null.
     */
    public static PutadvertFragment newInstance(int shopId,int type){
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        bundle.putInt("shopId",shopId);
        PutadvertFragment putadvertFragment = new PutadvertFragment();
        putadvertFragment.setArguments(bundle);
        return putadvertFragment;
    }
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private PointTimeAdapter pointTimeAdapter;
    private int type;
    private int shopId;
    private String path;
    @BindView(R.id.btn_all)
    LinearLayout btnAll;
    @BindView(R.id.isCheck)
    CheckBox isCheck;
    @BindView(R.id.text_price)
    TextView textPrice;
    /**
     * Running total in the server's price unit. The label shows it divided by 100, and getCost
     * returns it unchanged; it stays 0 until a slot is clicked.
     */
    private int money;
    /**
     * amount is the discount per full bundle and each_no is the bundle size, both read from the
     * stored video or image config. Both stay 0 for type 3, which skips the discount.
     */
    private int amount = 0;
    private int each_no = 0;
    private int count = 0;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_putadvert;
    }

    @Override
    protected void initView() {
        type = getArguments().getInt("type");
        shopId = getArguments().getInt("shopId");
        pointTimeAdapter = new PointTimeAdapter(getAttachActivity(),type);
        switch (type){
            case 1:
                path = "adController/getAdVideoFee";
                amount=ShareManager.getVideoConfig().getAmount();
                each_no = ShareManager.getVideoConfig().getEach_no();
                break;
            case 2:
                path = "adController/getAdPictureFee";
                amount=ShareManager.getImageConfig().getAmount();
                each_no = ShareManager.getImageConfig().getEach_no();
                break;
            case 3:
                path = "adController/getAdWordsFee";
                // Only type 3 makes btnAll visible; type 3 is also the only kind that skips the
                // bundle discount below.
                btnAll.setVisibility(View.VISIBLE);
                break;
        }
        getData();
        pointTimeAdapter.setOnItemClickListener((v, childView, position) -> {
            // A slot with status 1 ignores clicks when the ad is type 2, or when its order count
            // has reached its display limit. Otherwise its check flips and the total is rebuilt
            // from scratch over all rows.
            if(pointTimeAdapter.getItem(position).getStatus()==1&&(type==2||pointTimeAdapter.getItem(position).getOrderQty()>=pointTimeAdapter.getItem(position).getDisplay_limit())){
                return;
            }
            pointTimeAdapter.getItem(position).setCheck(!pointTimeAdapter.getItem(position).isCheck());
            pointTimeAdapter.notifyItemChanged(position);
            count = 0;
            money = 0;
            for(AddressDateBean bean:pointTimeAdapter.getData()){
                if(bean.isCheck()){
                    count = count+1;
                    if(type==3&&isCheck.isChecked()){
                        money = money+bean.getAll_price();
                    }else{
                        money = money + bean.getPrice();
                    }
                }
            }
            // The discount is whole bundles times amount: with 5 checked slots, each_no 2 and
            // amount 300, 5/2 is 2, so 600 comes off.
            if(type!=3){
                int discountPrice = count/each_no*amount;
                money = money-discountPrice;
            }
            // Integer division drops the remainder, so a total of 1999 shows as 19 元.
            textPrice.setText(money/100+" 元");
        });
        // Rebuilds the total with all_price when checked and price otherwise, without the bundle
        // discount and without looking at type.
        isCheck.setOnClickListener(v->{
            count = 0;
            money = 0;
            for(AddressDateBean bean:pointTimeAdapter.getData()){
                if(bean.isCheck()){
                    count = count+1;
                    if(isCheck.isChecked()){
                        money = money+bean.getAll_price();
                    }else{
                        money = money + bean.getPrice();
                    }
                }
            }
            textPrice.setText(money/100+" 元");
        });
        recyclerView.setAdapter(pointTimeAdapter);
    }

    @Override
    protected void initData() {

    }

    private void getData() {
        EasyHttp.post(this)
                .api(new AddressDateApi().setShopId(shopId).setPath(path))
                .request(new HttpCallback<HttpData<List<AddressDateBean>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<AddressDateBean>> result) {
                        if (!result.getData().isEmpty()) {
                            pointTimeAdapter.setData(result.getData());
                            showComplete();
                        }else{
                            showEmpty();
                        }
                    }

                });

    }

    /**
     * Joins the ids of checked slots, each followed by a comma, so picks 4 and 7 give "4,7,".
     * Returns an empty string when nothing is checked or before initView has created the adapter.
     */
    public String getList(){
        String ids = "";
        if(pointTimeAdapter!=null&&pointTimeAdapter.getData()!=null) {
            for (AddressDateBean bean : pointTimeAdapter.getData()) {
                if (bean.isCheck()) {
                    ids=ids+bean.getId()+",";
                }
            }
        }
        return ids;
    }

    public int getCost(){
        return money;
    }

    /**
     * Reports false while the checkbox is not bound.
     */
    public boolean isCheck(){
        return isCheck==null?false:isCheck.isChecked();
    }

    @Override
    public HintLayout getHintLayout() {
        return hlStatusHint;
    }
}
