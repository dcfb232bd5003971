/*
 * Shows a paged list of spots to add to the user's trips, loaded from BannerApi with pos "2". The
 * list can be filtered by a category tab (fetched with fatherId 103) or by a keyword typed in the
 * search box, and tapping a hot search word only fills the box. initData sends three requests: hot
 * words, tabs and an unfiltered first page. start, keywords and tabText are shared by getHot, the
 * tab listener, the search action and onLoadMore, so a load-more repeats the filter of the list on
 * screen. Tapping a row's add button opens a calendar dialog, and committing a date of today or
 * later saves the spot as a trip on that date.
 */
package com.brilevik.zng.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.brilevik.zng.R;
import com.brilevik.zng.common.MyActivity;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.BannerApi;
import com.brilevik.zng.http.request.GetHotSearchApi;
import com.brilevik.zng.http.request.SaveUserSpotApi;
import com.brilevik.zng.http.request.GetTypeByFatherIdApi;
import com.brilevik.zng.http.response.GetHotSearchBean;
import com.brilevik.zng.http.response.GetTypeByFatherIdBean;
import com.brilevik.zng.http.response.HomeBannerBean;
import com.brilevik.zng.ui.adapter.AddTripsRvAdapter;
import com.brilevik.zng.ui.dialog.ToastDialog;
import com.brilevik.zng.utils.KeyBoardUtils;
import com.brilevik.zng.utils.ToolUtil;
import com.brilevik.zng.widget.FlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

/**
 * Serves as its own calendar intercept listener, which blocks no date, and as the list's load-more
 * listener.
 */
public class AddMyTripsActivity extends MyActivity  implements CalendarView.OnCalendarInterceptListener,OnLoadMoreListener {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.flowLayout)
    FlowLayout flowLayout;
    @BindView(R.id.recyclerView)
    WrapRecyclerView wrapRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.edit_query)
    EditText edit_query;
    /**
     * Label of the selected category tab. It is empty for the "all" tab and after a keyword
     * search, and onLoadMore reads it to pick the filter.
     */
    private   String tabText="";
    /** The keyword of the list shown, which load-more keeps; null when it has none. */
    private String keywords;
    private AddTripsRvAdapter addTripsRvAdapter;
    /**
     * Offset of the next page request. A new query resets it to 0, and onLoadMore adds length to
     * it.
     */
    private   int start=0;
    /**
     * Page size sent with every list request.
     */
    private    int length=10;
    private CalendarView calendarView;
    /**
     * The calendar dialog opened last. saveUpdateUserSpot dismisses it when the save succeeds.
     */
    private BaseDialog dialog;
    /**
     * Parent id sent to GetTypeByFatherIdApi to fetch the tab categories.
     */
    private    int fatherId=103;


    public static final void start(Activity activity) {
        activity.startActivity(new Intent(activity, AddMyTripsActivity.class));


    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_my_trips;
    }

    @Override
    protected void initData() {
        getHotSearch();
        getTypeByFatherId();
        // First page with no keyword and no label.
        getHot(null,null,false);
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, titleBar);
        addTripsRvAdapter=new AddTripsRvAdapter(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

       // Each add-button click builds a new dialog and replaces the dialog and calendarView
       // fields. The commit handler keeps the row position it was opened for.
       addTripsRvAdapter.setOnChildClickListener(R.id.btn_add, (recyclerView, view, position) -> {
           dialog=  new BaseDialog.Builder<>(this)
                   .setContentView(R.layout.dialog_calendar)
                   .show();
           calendarView = dialog.findViewById(R.id.calendarView);
           calendarView.setOnCalendarInterceptListener(this);
           TextView calendarYam = dialog.findViewById(R.id.calendarYam);

           // The header starts at the current year and month, and the month-change listener below
           // keeps it in step as the user pages.
           calendarYam.setText(calendarView.getCurYear() + "年" + calendarView.getCurMonth() + "月");
           dialog.findViewById(R.id.btn_commit).setOnClickListener(view1 -> {
               // A zero year, month or day in the selected calendar counts as no date chosen, so
               // the commit stops with a prompt.
               if(calendarView.getSelectedCalendar().getYear()==0|| calendarView.getSelectedCalendar().getMonth()==0
                       ||calendarView.getSelectedCalendar().getDay()==0){
                   toast("请选择日期");
                   return;
               }
               // Dates before the start of today are rejected.
               if (calendarView.getSelectedCalendar().getTimeInMillis()<ToolUtil.getCurrentDayMill()){
                   toast("请选择当天或者之后的日期");
                   return;
               }
               // Saves the spot of the clicked row with isAddTrip 1. The date is joined with "-"
               // without zero padding, so month 3 and day 5 are sent as "3" and "5".
               saveUpdateUserSpot(addTripsRvAdapter.getItem(position).getId(),1,calendarView.getSelectedCalendar().getYear()+"-"+calendarView.getSelectedCalendar().getMonth()+"-"+calendarView.getSelectedCalendar().getDay());
           });
           calendarView.setOnMonthChangeListener((year, month) ->
                   calendarYam.setText(year + "年" + month + "月"));


       });
        // A row tap opens the detail screen for that spot's id.
        addTripsRvAdapter.setOnItemClickListener((recyclerView, view, position) -> {
            ShanDetailActivity.start(this,addTripsRvAdapter.getItem(position).getId());

        });
     wrapRecyclerView.setAdapter(addTripsRvAdapter);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 is the "all" tab added first in getTypeByFatherId, so it clears the
                // label filter.
                if (tab.getPosition()==0) {
                    tabText="";
                    getHot(null, null,false);
                    return;
                }


                // Any other tab filters by its text. getHot also sets keywords to null, so a later
                // load-more uses the label only.
                tabText=tab.getText().toString();
                getHot(null,tab.getText().toString(),false);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Only the keyboard's search action runs a query. Other actions return false and are left
        // to the default handling.
        edit_query.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // 处理软键盘的搜索事件
                KeyBoardUtils.closeKeyboard(edit_query,this);
                // The tab label is cleared so that onLoadMore pages by the keyword. An empty box
                // sends "" as the keyword, and onLoadMore then treats it as no keyword.
                tabText="";
                getHot(edit_query.getText().toString(),null,false);
                return true;
            }
            return false;
        });

    }
    /**
     * Millisecond time of the last calendar date checked, set by onCalendarIntercept.
     */
    private long timeInMillis=0;
    /**
     * Sends the spot id, trip flag and date with collection left null. On success it shows a
     * confirmation dialog and closes the calendar dialog.
     */
    private void saveUpdateUserSpot(int spotId,Integer isAddTrip,String tripDate){
        EasyHttp.get(this).api(new SaveUserSpotApi() .setSpotId(spotId) .setIsAddTrip(isAddTrip) .setTripDate(tripDate).setIsCollected(null)).request(new HttpCallback<HttpData<Void>>(this) {

            @Override
            public void onSucceed(HttpData<Void> data) {
                new ToastDialog.Builder(AddMyTripsActivity.this).setMessage("添加成功，请到-我的行程-中查看").show();
                dialog.dismiss();
            }

        });
        
    }
    /**
     * isLoadMore is false for a new query, which resets the offset and replaces the list. It is true
     * for load-more, which keeps the offset that onLoadMore already advanced and appends. pos is
     * fixed at "2" for this list.
     */
    private void getHot(String keywords,String label,boolean isLoadMore){
        // 重新加载列表时从第一页开始
        if (!isLoadMore) {
            start=0;
            this.keywords=keywords;
        }
        // Asks for length items from offset start, for example items 10 to 19 on the second page.
        EasyHttp.get(this).api(new BannerApi()
                .setPos("2")
                .setLabel(label)
                .setKeywords(keywords)
                .setStart(start)
                .setLength(length)).request(new HttpCallback<HttpData<List<HomeBannerBean>>>(this) {

            @Override
            public void onSucceed(HttpData<List<HomeBannerBean>> data) {
                // A new query replaces the list and turns paging back on, since an earlier
                // load-more may have ended it.
                if (!isLoadMore) {
                    addTripsRvAdapter.clearData();
                    addTripsRvAdapter.setData(data.getData());
                    // a new list can load further pages again
                    smartRefreshLayout.setNoMoreData(false);

                }else{
                    // An empty page ends paging for this list, and start is not moved back here.
                    if (data.getData().isEmpty()){
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();

        }else{
                        addTripsRvAdapter.addData( data.getData());
                        smartRefreshLayout.finishLoadMore();

                    }
                }


            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                if (isLoadMore) {
                    // Takes back the advance made in onLoadMore, for example 10 back to 0, so the
                    // next load-more asks for the same page again.
                    start-=length;
                    smartRefreshLayout.finishLoadMore();
                }
            }

        });
    }
    /**
     * Builds the category tabs. If the result is empty or null, no tabs are added, including
     * "all".
     */
    private void getTypeByFatherId(){
        EasyHttp.get(this) .api(new GetTypeByFatherIdApi() .setFatherId(fatherId)) .request(new HttpCallback<HttpData<List<GetTypeByFatherIdBean>>>(this) {

            @Override
            public void onSucceed(HttpData<List<GetTypeByFatherIdBean>> data) {
                if (data.getData()!=null&&data.getData().size()>0){
                    // The "all" tab is added first so that it sits at position 0, which the tab
                    // listener treats as no filter.
                    tabLayout.addTab(tabLayout.newTab().setText("全部"));
                    for (int i = 0; i < data .getData().size(); i++) {
                        tabLayout.addTab(tabLayout.newTab().setText(data.getData().get(i).getName()));

                    }

                }
              
            }

        });
        
    }
    /**
     * Replaces the hot-word chips with one TextView per returned word. All chips share one
     * LayoutParams with 20 px margins on each side.
     */
    private void getHotSearch(){
        EasyHttp.get(this).api(new GetHotSearchApi()).request(new HttpCallback<HttpData<List<GetHotSearchBean>>>(this) {

            @Override
            public void onSucceed(HttpData<List<GetHotSearchBean>> data) {
                if (data.getData()!=null&&data.getData().size()>0){
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // 设置外边距（左、上、右、下）
                    layoutParams.setMargins(20, 20, 20, 20);
                    if (flowLayout!=null) {
                        flowLayout.removeAllViews();

                    }
                    for (int i = 0; i < data .getData().size(); i++) {
                        TextView textView = new TextView(AddMyTripsActivity.this);
                        textView.setPadding(20,10,20,10);
                        textView.setText(data .getData().get(i) .getSearch_words());
                        textView.setTextSize(14);
                        textView.setSingleLine();
                        textView.setTextColor(getResources().getColor(R.color.color21D1A6));
                        textView.setBackgroundResource(R.drawable.flowlayout_bg);
                        textView.setLayoutParams(layoutParams);
                        // A chip tap only fills the search box; the search runs when the
                        // keyboard's search action is used.
                        textView.setOnClickListener(view -> {
                            edit_query.setText(textView.getText().toString());
                        });
                        flowLayout.addView(textView, layoutParams);
                    }

                }
             
            }

        });
        
    }

    @Override
    public boolean onCalendarIntercept(Calendar calendar) {
        // Records every date the calendar asks about, so the value is the last date checked, and
        // returning false blocks none. The commit check reads the selected date itself.
        timeInMillis=calendar.getTimeInMillis();

        return false;
    }

    @Override
    public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // This adds length once, for example 0 to 10. The offset is advanced before the request,
        // and a failed load-more takes it back.
        start+=length;
        // Picks the same filter as the current list: none, its keyword when no tab label is set,
        // otherwise the tab label.
        if (tabText.isEmpty()&&TextUtils.isEmpty(keywords)){
            getHot(null,null,true);

        }else {
            if (tabText.isEmpty()){
                getHot(keywords,null,true);

            }else {
                getHot(null,tabText,true);

            }

        }

    }
}
