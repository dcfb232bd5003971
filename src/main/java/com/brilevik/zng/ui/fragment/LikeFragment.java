/*
 * Shows the user's collected spots in a pull-to-refresh list, filtered by tabs built from a server
 * type list. initData requests the tab labels and the unfiltered list. Selecting a tab or
 * refreshing reloads the list with the current tabName as label. Each row's like button sends a
 * save or delete request and flips that item's flag locally once it succeeds. The add button opens
 * a calendar dialog whose commit sends the chosen date as a trip request; the dialog and
 * calendarView fields carry that dialog from the click handler to the request callback.
 */
package com.brilevik.zng.ui.fragment;

import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.brilevik.zng.R;
import com.brilevik.zng.common.MyFragment;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.BannerApi;
import com.brilevik.zng.http.request.DeleteUserSpotApi;
import com.brilevik.zng.http.request.SaveUserSpotApi;
import com.brilevik.zng.http.request.GetTypeByFatherIdApi;
import com.brilevik.zng.http.response.GetTypeByFatherIdBean;
import com.brilevik.zng.http.response.HomeBannerBean;
import com.brilevik.zng.ui.activity.ShanDetailActivity;
import com.brilevik.zng.ui.adapter.LikeRvAdapter;
import com.brilevik.zng.ui.dialog.ToastDialog;
import com.brilevik.zng.utils.ToolUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class LikeFragment extends MyFragment implements OnRefreshListener, CalendarView.OnCalendarInterceptListener {
    /**
     * Parent id sent to GetTypeByFatherIdApi; the names returned become the filter tabs.
     */
    private int fatherId = 103;
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.recyclerView)
    WrapRecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private LikeRvAdapter adapter;
    /**
     * Kept in a field so the trip request's success callback can dismiss it; each add click
     * replaces it with a new dialog.
     */
    private BaseDialog dialog;
    private CalendarView calendarView;
    private long timeInMillis;
    /**
     * Label of the selected tab, or null for the "全部" tab; onRefresh reuses it so a
     * pull-to-refresh keeps the current filter.
     */
    private String tabName;


    public static LikeFragment newInstance() {
        return new LikeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_like;
    }

    @Override
    protected void initView() {
        //设置指示器样式
        tabLayout.setSelectedTabIndicator(R.drawable.tablayout_indicator);
        smartRefreshLayout.setOnRefreshListener(this);
        adapter = new LikeRvAdapter(getActivity());
        //添加到行程按钮点击事件
        adapter.setOnChildClickListener(R.id.btn_add, (recyclerView, itemView, position) -> {
            dialog = new BaseDialog.Builder<>(getAttachActivity())
                    //指定布局文件
                    .setContentView(R.layout.dialog_calendar)
                    .show();
            calendarView = dialog.findViewById(R.id.calendarView);
            //添加拦截日期功能
            calendarView.setOnCalendarInterceptListener(this);
            ((TextView) dialog.findViewById(R.id.calendarYam)).setText(calendarView.getCurYear() + "年" + calendarView.getCurMonth() + "月");
            dialog.findViewById(R.id.btn_commit).setOnClickListener(view -> {
                // A zero year, month or day in the selected calendar is treated as no date chosen,
                // and no request is sent.
                if (calendarView.getSelectedCalendar().getYear() == 0 ||
                        calendarView.getSelectedCalendar().getMonth() == 0 ||
                        calendarView.getSelectedCalendar().getDay() == 0
                ) {
                    toast("请选择日期");
                } else {
                    // Dates whose millis fall before ToolUtil.getCurrentDayMill() are rejected,
                    // which matches the toast asking for today or a later day.
                    if (calendarView.getSelectedCalendar().getTimeInMillis() < ToolUtil.getCurrentDayMill()) {
                        toast("请选择当天或者之后的日期");
                    } else {
                        // The date string is built without zero padding, so a single-digit month
                        // or day is sent as one digit; isAddTrip 1 marks this as a trip addition.
                        saveUpdateUserSpot(adapter.getItem(position).getId(), 1, calendarView.getSelectedCalendar().getYear() + "-" +
                                calendarView.getSelectedCalendar().getMonth() + "-" +
                                calendarView.getSelectedCalendar().getDay());
                    }
                }
            });

            // Keeps the dialog's year-month header in step with the month the calendar is showing.
            calendarView.setOnMonthChangeListener((year, month) -> {
                ((TextView) dialog.findViewById(R.id.calendarYam)).setText(year + "年" + month + "月");

            });
        });
        //收藏或者不收藏
        adapter.setOnChildClickListener(R.id.item_like, (recyclerView, itemView, position) -> {
            // An isCollected of 0 sends a save with 1; any other value sends a delete with 0. The
            // position is passed on so the callback can update that row.
            if (adapter.getItem(position).getIsCollected() == 0) {
                saveOrUpdateUserSpot(adapter.getItem(position).getId(), 1, position);
            } else {
                deleteUserSpot(adapter.getItem(position).getId(), 0, position);
            }
        });

        // Tapping the row itself, rather than a child button, opens the detail screen for that
        // item's id.
        adapter.setOnItemClickListener((recyclerView, itemView, position) -> ShanDetailActivity.start(getAttachActivity(), adapter.getItem(position).getId()));
        recyclerView.setAdapter(adapter);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // "全部" maps to null, the same label initData uses for the first load; any other
                // tab text is sent as the label filter.
                tabName = tab.getText().toString().equals("全部") ? null : tab.getText().toString();
                getLikes(tabName);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initData() {
        // Both requests go out together, and their results arrive independently; the list does not
        // wait for the tabs.
        getTypeByFatherId();
        getLikes(null);
    }

    //获取收藏列表
    private void getLikes(String label) {
        // Asks BannerApi for entries with isCollected 1 and the given label, on position "2".
        EasyHttp.get(this)
                .api(new BannerApi()
                        .setPos("2")
                        .setIsCollected(1)
                        .setLabel(label))
                .request(new HttpCallback<HttpData<List<HomeBannerBean>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<HomeBannerBean>> result) {
                        // Clearing before setData replaces the whole list rather than appending to
                        // it, and finishRefresh then stops the refresh spinner.
                        adapter.clearData();
                        adapter.setData(result.getData());
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }

    //获取标签
    private void getTypeByFatherId() {
        EasyHttp.get(this)
                .api(new GetTypeByFatherIdApi()
                        .setFatherId(fatherId))
                .request(new HttpCallback<HttpData<List<GetTypeByFatherIdBean>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<GetTypeByFatherIdBean>> result) {
                        // Tabs are added only for a non-empty result; "全部" goes first, so the
                        // unfiltered tab comes before every server label.
                        if (result.getData() != null && result.getData().size() > 0) {
                            tabLayout.addTab(tabLayout.newTab().setText("全部"));
                            for (int i = 0; i < result.getData().size(); i++) {
                                tabLayout.addTab(tabLayout.newTab().setText(result.getData().get(i).getName()));
                            }
                        }
                    }
                });
    }

    //点击添加到我的行程请求
    private void saveUpdateUserSpot(int spotId, Integer isAddTrip, String tripDate) {
        // Trip addition: isCollected is sent as null while the trip flag and date are set, the
        // reverse of the collect request.
        EasyHttp.get(this)
                .api(new SaveUserSpotApi()
                        .setSpotId(spotId)
                        .setIsAddTrip(isAddTrip)
                        .setTripDate(tripDate)
                        .setIsCollected(null)
                )
                .request(new HttpCallback<HttpData<Void>>(this) {

                    @Override
                    public void onSucceed(HttpData<Void> result) {
                        new ToastDialog.Builder(getAttachActivity())
                                .setMessage("添加成功，请到-我的行程-中查看")
                                .show();
                        // Dismisses whichever dialog the field holds, which is the most recently
                        // opened one.
                        dialog.dismiss();
                    }
                });
    }

    //收藏请求
    private void saveOrUpdateUserSpot(int spotId, Integer isCollected, int position) {
        // Collect request on the same API as the trip request, with the trip fields null and only
        // isCollected set.
        EasyHttp.get(this)
                .api(new SaveUserSpotApi()
                        .setSpotId(spotId)
                        .setIsAddTrip(null)
                        .setTripDate(null)
                        .setIsCollected(isCollected)
                )
                .request(new HttpCallback<HttpData<Void>>(this) {

                    @Override
                    public void onSucceed(HttpData<Void> result) {
                        // The flag is set locally instead of reloading, and notifyItemChanged
                        // redraws only that row.
                        adapter.getItem(position).setIsCollected(1);
                        adapter.notifyItemChanged(position);


                    }
                });
    }

    //取消收藏使用单独的接口
    private void deleteUserSpot(int spotId, Integer isCollected, int position) {
        // Un-collecting goes through DeleteUserSpotApi instead of SaveUserSpotApi.
        EasyHttp.get(this)
                .api(new DeleteUserSpotApi()
                        .setSpotId(spotId)
                        .setIsCollected(isCollected)
                )
                .request(new HttpCallback<HttpData<Void>>(this) {

                    @Override
                    public void onSucceed(HttpData<Void> result) {
                        // Clears the flag locally so the row shows as not collected without
                        // refetching the list.
                        adapter.getItem(position).setIsCollected(0);
                        adapter.notifyItemChanged(position);
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getLikes(tabName);
    }

    //记录日历回调的日期时间，不拦截
    @Override
    public boolean onCalendarIntercept(Calendar calendar) {
        // Records the tapped day's millis and returns false, so no date is blocked from selection.
        timeInMillis = calendar.getTimeInMillis();
        return false;
    }

    @Override
    public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {

    }
}
