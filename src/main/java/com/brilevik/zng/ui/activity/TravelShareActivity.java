/*
 * Shows a titled list of circle posts with paging, pull-to-refresh and three filter tabs, and
 * picks its data source from the "title" extra. When the title is "旅游分享" it also shows a banner
 * and loads posts through getTourismSharing; otherwise it loads posts for the community "id" extra
 * through getPostings. The tab callbacks, onRefresh and onLoadMore share the start, length and
 * tabPosition fields. They reset or advance the page offset before a request, and both request
 * methods read it when building their request. Both loaders feed one CircleRvAdapter and end the
 * SmartRefreshLayout spinner, and on failure loadFailed undoes a load-more offset step.
 */
package com.brilevik.zng.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.brilevik.zng.R;
import com.brilevik.zng.common.MyActivity;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.BannerApi;
import com.brilevik.zng.http.request.DeleteOperationApi;
import com.brilevik.zng.http.request.GetPostingsApi;
import com.brilevik.zng.http.request.GetTourismSharingApi;
import com.brilevik.zng.http.request.SaveOperationApi;
import com.brilevik.zng.http.response.CircleRvBean;
import com.brilevik.zng.http.response.HomeBannerBean;
import com.brilevik.zng.ui.adapter.CircleRvAdapter;
import com.brilevik.zng.ui.adapter.TravelShareAdapter;
import com.brilevik.zng.ui.fragment.CircleFragment;
import com.brilevik.zng.utils.ShareManager;
import com.brilevik.zng.utils.ToolUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RoundLinesIndicator;

import java.util.List;

/**
 * 旅游分享
 */
public class TravelShareActivity extends MyActivity implements  XTabLayout.OnTabSelectedListener, OnRefreshLoadMoreListener {

    /**
     * Opens the screen without an "id" extra, so any later getIntExtra("id", 0) in the screen
     * reads 0.
     */
    public static final void start(Activity activity, String title) {
        Intent intent = new Intent(activity, TravelShareActivity.class);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    /**
     * The id is read as the community id for getPostings and is sent as a string by the share
     * button.
     */
    public static final void start(Activity activity, String title,int id) {
        Intent intent = new Intent(activity, TravelShareActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("id",id);
        activity.startActivity(intent);
    }

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.recyclerView)
    WrapRecyclerView wrapRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;

    /**
     * Only created when the title is "旅游分享", which is also the only case in which getBanner, its
     * one user, is called.
     */
    private TravelShareAdapter bannerAdapter;
    private CircleRvAdapter circleRvAdapter;
    private String[] tabTitle;
    /**
     * Offset of the next page; with length 10 the pages start at 0, 10, 20 and so on.
     */
    private int start = 0;
    private int length = 10;
    /**
     * Remembered so that onRefresh and onLoadMore repeat the filter of the last selected tab.
     */
    private int tabPosition = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_travel_share;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this,titleBar);
        titleBar.setTitle(getIntent().getStringExtra("title"));
        // The title extra decides the mode, and the same comparison is repeated in onClick,
        // onTabSelected, onRefresh and onLoadMore.
        if (getIntent().getStringExtra("title").equals("旅游分享")){
            banner.setBannerRound2(ToolUtil.dp2px(this,10));
            bannerAdapter = new TravelShareAdapter(this, null);
            banner.setIndicator(new RoundLinesIndicator(this));//设置指示器
            banner.setAdapter(bannerAdapter);
            banner.setVisibility(View.VISIBLE);
            getBanner();
        }else {
            banner.setVisibility(View.GONE);
        }

        circleRvAdapter = new CircleRvAdapter(this);
        // Opens the detail screen with the id, type and user id of the tapped item.
        circleRvAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            CircleListDetailActivity.start(this,circleRvAdapter.getItem(position).getId(),circleRvAdapter.getItem(position).getType(),circleRvAdapter.getItem(position).getUserId());
        });
        circleRvAdapter.setOnChildClickListener(R.id.btn_sub,(recyclerView, childView, position) -> {
            // Flips the follow flag on the item first so the button redraws at once; 0 becomes 1,
            // and any non-zero value becomes 0.
            circleRvAdapter.getItem(position).setIsConcern(circleRvAdapter.getItem(position).getIsConcern() == 0 ? 1 : 0 );
            circleRvAdapter.notifyItemChanged(position);
            // The new flag picks the request: 0 means unfollow through deleteOperation, 1 means
            // follow through saveOperation, both for the post's user.
            if (circleRvAdapter.getItem(position).getIsConcern() == 0) {
                deleteOperation(circleRvAdapter.getItem(position).getUserId(),CircleFragment.GUANZHU,0);
            } else {
                saveOperation(circleRvAdapter.getItem(position).getUserId(),CircleFragment.GUANZHU,0);
            }
        });
        wrapRecyclerView.setAdapter(circleRvAdapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        setOnClickListener(R.id.btn_share);
        // Registered before the tabs are added, so any selection made while adding them reaches
        // onTabSelected; initData is empty, so lists are first requested only from a tab selection
        // or a refresh.
        tabLayout.addOnTabSelectedListener(this);
        tabTitle = getResources().getStringArray(R.array.circle_tab_array);
        for (int i = 0; i < tabTitle.length;i++){
            tabLayout.addTab(tabLayout.newTab().setText(tabTitle[i]));
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(@NonNull View view) {
        if (getIntent().getStringExtra("title").equals("旅游分享")){
            MyShareActivity.start(this, 89,0,null);
        }else {
            MyShareActivity.start(this, 68,0,""+getIntent().getIntExtra("id",0));
        }
    }


    /**
     * Requests one page at offset start with the given filters; a null filter is passed as null to
     * the request. On success a load-more appends the rows, or marks that no more data exists when
     * the page is empty, while a refresh replaces the whole list.
     */
    private void getTourismSharing(Integer isNoticed,Integer isNear,double lat,double lng,boolean isLoadMore){
        EasyHttp.post(this)
                .api(new GetTourismSharingApi().setIsNoticed(isNoticed)
                        .setIsNear(isNear)
                        .setLat(lat)
                        .setLng(lng)
                        .setStart(start)
                        .setLength(length))
                .request(new HttpCallback<HttpData<List<CircleRvBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<CircleRvBean>> data) {
                        if (isLoadMore){
                            if (data.getData().isEmpty()){
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }else {
                                circleRvAdapter.addData(data.getData());
                                smartRefreshLayout.finishLoadMore();
                            }
                        }else {
                            circleRvAdapter.clearData();
                            circleRvAdapter.setData(data.getData());
                            smartRefreshLayout.finishRefresh();
                            // a new list can load further pages again
                            smartRefreshLayout.setNoMoreData(false);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        loadFailed(isLoadMore);
                    }
                });

    }

    /**
     * Works like getTourismSharing but for a community id, and reads the position from
     * ShareManager itself instead of taking it as arguments.
     */
    private void getPostings(int communityId,Integer isNoticed,Integer isNear,boolean isLoadMore){
        EasyHttp.post(this)
                .api(new GetPostingsApi().setCommunityId(communityId)
                        .setIsNoticed(isNoticed)
                        .setIsNear(isNear)
                        .setLat(ShareManager.getLocation().getLatitude())
                        .setLng(ShareManager.getLocation().getLongitude())
                        .setStart(start)
                        .setLength(length))
                .request(new HttpCallback<HttpData<List<CircleRvBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<CircleRvBean>> data) {
                        if (isLoadMore){
                            if (data.getData().isEmpty()){
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }else {
                                circleRvAdapter.addData(data.getData());
                                smartRefreshLayout.finishLoadMore();
                            }
                        }else {
                            circleRvAdapter.clearData();
                            circleRvAdapter.setData(data.getData());
                            smartRefreshLayout.finishRefresh();
                            // a new list can load further pages again
                            smartRefreshLayout.setNoMoreData(false);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        loadFailed(isLoadMore);
                    }
                });
    }

    /** Stops the spinner of a failed load; a failed page is asked for again on the next load-more. */
    private void loadFailed(boolean isLoadMore) {
        if (isLoadMore) {
            // Steps the offset back so that the next load-more asks for the same page again; for
            // example start 10 falls back to 0 and the next load-more moves it to 10 again.
            start -= length;
            smartRefreshLayout.finishLoadMore();
        } else {
            smartRefreshLayout.finishRefresh();
        }
    }

    private void getBanner(){
        // The position "3" is sent as given; the returned list replaces the banner items.
        EasyHttp.get(this)
                .api(new BannerApi().setPos("3"))
                .request(new HttpCallback<HttpData<List<HomeBannerBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<HomeBannerBean>> data) {
                        bannerAdapter.updateData(data.getData());
                    }
                });
    }


    @Override
    public void onTabSelected(XTabLayout.Tab tab) {
        // A new tab starts a fresh list from the first page.
        start = 0;
        if (getIntent().getStringExtra("title").equals("旅游分享")){
            // Tab 0 sends no filter, tab 1 sends isNoticed = 1, and any later tab sends isNear =
            // 1.
            if (tab.getPosition() == 0){
                getTourismSharing(null,null,ShareManager.getLocation().getLatitude(),ShareManager.getLocation().getLongitude(),false);
            }else if (tab.getPosition() == 1){
                getTourismSharing(1,null,ShareManager.getLocation().getLatitude(),ShareManager.getLocation().getLongitude(),false);
            }else {
                getTourismSharing(null,1,ShareManager.getLocation().getLatitude(),ShareManager.getLocation().getLongitude(),false);
            }
        }else {
            if (tab.getPosition() == 0){
                getPostings(getIntent().getIntExtra("id",0),null,null,false);
            }else if (tab.getPosition() == 1){
                getPostings(getIntent().getIntExtra("id",0),1,null,false);
            }else {
                getPostings(getIntent().getIntExtra("id",0),null,1,false);
            }
        }
        // Saved after the request is issued; the callbacks only read start and their own
        // arguments, so the order does not change the request.
        tabPosition = tab.getPosition();

    }

    @Override
    public void onTabUnselected(XTabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(XTabLayout.Tab tab) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        start = 0;
        // Keep the filter of the currently selected tab
        Integer isNoticed = tabPosition == 1 ? Integer.valueOf(1) : null;
        Integer isNear = tabPosition > 1 ? Integer.valueOf(1) : null;
        if (getIntent().getStringExtra("title").equals("旅游分享")){
            getTourismSharing(isNoticed,isNear,ShareManager.getLocation().getLatitude(),ShareManager.getLocation().getLongitude(),false);
        }else {
            getPostings(getIntent().getIntExtra("id",0),isNoticed,isNear,false);
        }
    }


    /**
     * Sends a follow-style operation; the success callback does nothing, so the item keeps its
     * already toggled flag.
     */
    private void saveOperation(int correlationId,int operationType,int correlationType){
        EasyHttp.post(this)
                .api(new SaveOperationApi().setCorrelationId(correlationId)
                        .setOperationType(operationType)
                        .setCorrelationType(correlationType))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                    }
                });
    }

    /**
     * Sends the matching removal with the same three fields as saveOperation, and its success
     * callback is empty too.
     */
    private void deleteOperation(int correlationId,int operationType,int correlationType){
        EasyHttp.post(this)
                .api(new DeleteOperationApi().setCorrelationId(correlationId)
                        .setOperationType(operationType)
                        .setCorrelationType(correlationType))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                    }
                });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advances the offset before the request reads it, so from start 0 the next call asks for
        // rows starting at 10.
        start = start + length;
        if (getIntent().getStringExtra("title").equals("旅游分享")){
            // Repeats the tab filter mapping from onTabSelected using the stored tabPosition.
            if (tabPosition == 0){
             getTourismSharing(null,null,ShareManager.getLocation().getLatitude(),ShareManager.getLocation().getLongitude(),true);
            }else if (tabPosition == 1){
              getTourismSharing(1,null,ShareManager.getLocation().getLatitude(),ShareManager.getLocation().getLongitude(),true);
            }else {
             getTourismSharing(null,1,ShareManager.getLocation().getLatitude(),ShareManager.getLocation().getLongitude(),true);
            }
        }else {
            if (tabPosition == 0){
             getPostings(getIntent().getIntExtra("id",0),null,null,true);
            }else if (tabPosition == 1){
             getPostings(getIntent().getIntExtra("id",0),1,null,true);
            }else {
             getPostings(getIntent().getIntExtra("id",0),null,1,true);
            }
        }
    }
}
