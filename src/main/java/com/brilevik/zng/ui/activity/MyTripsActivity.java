/*
 * Lists the user's trips grouped by date, with pull-to-refresh and a hint layout for the empty
 * state. getUserTrip fetches the groups, and selectDate flattens them into date header rows (type
 * 1) followed by trip rows (type 2) for the adapter. Tapping a trip row opens its spot detail.
 * Deleting a trip asks for confirmation, calls the delete request with the row's id and spotId,
 * and then reloads the whole list.
 */
package com.brilevik.zng.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.brilevik.zng.R;
import com.brilevik.zng.action.StatusAction;
import com.brilevik.zng.common.MyActivity;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.DeleteUserSpotApi;
import com.brilevik.zng.http.request.GetUserTripApi;
import com.brilevik.zng.http.response.GetUserTripBean;
import com.brilevik.zng.ui.adapter.MyTripsAdapter;
import com.brilevik.zng.ui.dialog.MessageDialog;
import com.brilevik.zng.widget.HintLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的行程 controller
 */
public class MyTripsActivity extends MyActivity
        implements StatusAction,OnRefreshListener {

    @BindView(R.id.hl_status_hint)
    HintLayout mHintLayout;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    WrapRecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private MyTripsAdapter myTripsAdapter;
    /**
     * The flattened rows shown by the adapter. The same list is cleared and refilled on every
     * load.
     */
    private List<GetUserTripBean.TripListBean> mList;

    public static final void start(Activity activity) {
        Intent intent = new Intent(activity, MyTripsActivity.class);
        activity.startActivity(intent);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_trips;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this,titleBar);
        myTripsAdapter=new MyTripsAdapter(this);
        smartRefreshLayout.setOnRefreshListener(this);
        // Delete is a child button inside a row. The row's id and spotId are read when the dialog
        // is confirmed, using the position captured at click time.
        myTripsAdapter.setOnChildClickListener(R.id.item_delete, (recyclerView, childView, position) -> {

            new MessageDialog.Builder(MyTripsActivity.this)
                    .setMessage("是否要删除此次行程？")
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            deleteUserSpot(myTripsAdapter.getItem(position).getId(),myTripsAdapter.getItem(position).getSpotId());
                        }


                    })
                    .show();
        });

        myTripsAdapter.setOnItemClickListener((recyclerView, childView, position) -> {
            // A tap on a spot row (not a date header) opens the spot detail for its spotId.
            if (myTripsAdapter.getItem(position).getType() == 2) {
                ShanDetailActivity.start(MyTripsActivity.this,myTripsAdapter.getItem(position).getSpotId());
            }

        });
        recyclerView.setAdapter(myTripsAdapter);
        //点击进入添加行程
        setOnClickListener(R.id.btn_add);


    }

    @Override
    protected void initData() {

        // mList is created here, so selectDate must not run before initData.
        mList = new ArrayList<>();

        getUserTrip();

    }

    private void getUserTrip() {
        EasyHttp.get(this)
                .api(new GetUserTripApi())
                .request(new HttpCallback<HttpData<List<GetUserTripBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<GetUserTripBean>> result) {
                        // A null or empty answer shows the empty hint; otherwise the hint is
                        // hidden and the rows are rebuilt.
                        if (result.getData()!=null&&result.getData().size()>0){
                            showComplete();
                            selectDate(result.getData());
                        }else{
                            showEmpty();

                        }
                        // Refresh is finished on success and on failure, so the pull animation
                        // never stays open; a failure leaves the hint and the rows as they were.
                        smartRefreshLayout.finishRefresh();

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        smartRefreshLayout.finishRefresh();
                    }
                });

    }

    /**
     * 删除
     */
    private void deleteUserSpot(int id,int spotId) {
        // Sends the row's id and its spotId; success shows a toast and reloads the list, so the
        // deleted row disappears only after the server confirms.
        EasyHttp.get(this)
                .api(new DeleteUserSpotApi()
                        .setSpotId(spotId)
                        .setId(id))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> result) {
                        // Reload goes through getUserTrip, which also shows the empty hint if that
                        // was the last trip.
                        toast("删除成功");
                        //刷新
                        getUserTrip();

                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only btn_add is registered for clicks; it opens the screen for adding a trip.
        switch (v.getId()) {
            //创建行程
            case R.id.btn_add:
                AddMyTripsActivity.start(this);

                break;
            default:
                break;
        }
    }

    /**
     * 数据时间筛选
     * @param datas
     */
    private  void selectDate(List<GetUserTripBean> datas) {
        // Flattens the grouped data into one list. Each new date adds a header row of type 1
        // holding the date and its index in datas, followed by that group's trips marked type 2.
        mList.clear();
        String lastDate = "";
        GetUserTripBean.TripListBean bean;
        for (int i = 0; i < datas.size(); i++) {
            // A group whose date matches the previous group's date is skipped entirely, with its
            // trips, because lastDate only changes on a new date. The empty start value lets the first
            // group through whenever its date is not empty.
            if (!lastDate.equals(datas.get(i).getTripDate())) {
                lastDate = datas.get(i).getTripDate();
                bean = new GetUserTripBean.TripListBean();
                bean.setTripDate(datas.get(i).getTripDate());
                bean.setType(1);
                //记录父item在原列表中的位置
                bean.setCount(i);
                mList.add(bean);
                //每个父item的子item,可能有多个
                for (int n = 0; n < datas.get(i).getTripList().size(); n++) {
                    // The trip objects from the response are added as they are and marked type 2,
                    // which is the type the item click listener opens.
                    GetUserTripBean.TripListBean next = datas.get(i).getTripList().get(n);
                    next.setType(2);
                    mList.add(next);
                }

            }

        }

        // The adapter receives the same mList instance each time.
        myTripsAdapter.setData(mList);
    }

    @Override
    public HintLayout getHintLayout() {
        // StatusAction uses this layout for showComplete and showEmpty.
        return mHintLayout;
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull-down fetches the list again, and the callback ends the animation.
        getUserTrip();

    }
}
