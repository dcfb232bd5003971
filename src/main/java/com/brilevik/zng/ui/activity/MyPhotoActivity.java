/*
 * Shows a paged list of photo posts that the user can filter in two ways. The upper XTabLayout
 * picks the kind of list (top position 0 sends no flag, 1 sends isNoticed=1, 2 sends isNear=1),
 * and the lower TabLayout picks a label loaded from the server. The tab listeners, pull-to-refresh
 * and load-more all call getSpotPictures and share topTabPosition, bottomTabLabel and start, so
 * each request repeats the current filters with the right page offset. Each item row also has a
 * follow toggle that calls saveOperation or deleteOperation.
 */
package com.brilevik.zng.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.brilevik.zng.R;
import com.brilevik.zng.common.MyActivity;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.DeleteOperationApi;
import com.brilevik.zng.http.request.GetSpotPicturesApi;
import com.brilevik.zng.http.request.SaveOperationApi;
import com.brilevik.zng.http.request.GetTypeByFatherIdApi;
import com.brilevik.zng.http.response.CircleRvBean;
import com.brilevik.zng.http.response.GetTypeByFatherIdBean;
import com.brilevik.zng.ui.adapter.CircleRvAdapter;
import com.brilevik.zng.utils.ShareManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 我的拍照动态
 */
public class MyPhotoActivity extends MyActivity
        implements OnRefreshLoadMoreListener {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.XtabLayout)
    XTabLayout xTabLayout;
    /**
     * Titles of the upper tabs, in order; the selection listener only has branches for positions
     * 0, 1 and 2.
     */
    private String[] tabTitle;

    private int topTabPosition=0;//上面tab第几个被选中
    /**
     * Label of the list shown, sent again on refresh and load-more; null for the first bottom
     * tab, which the tab listener sends as no label.
     */
    private String bottomTabLabel="";//下面tab选中标签
    /**
     * Offset of the page being asked for. It is reset to 0 for every new list, grows by length on
     * each load-more and is rolled back by length when a load-more fails; after two successful
     * load-mores it is 20.
     */
    private Integer start = 0;
    /**
     * Page size, sent with every request and also the step by which start moves.
     */
    private Integer length = 10;

    private CircleRvAdapter circleRvAdapter;



    public static final void start(Activity activity) {
        activity.startActivity(new Intent(activity, MyPhotoActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_photot;
    }

    @Override
    protected void initView() {
        //沉浸式状态栏
        ImmersionBar.setTitleBar(this, titleBar);
        tabTitle = getResources().getStringArray(R.array.circle_tab_array);
        //上边tablyout
        for (int i = 0; i < tabTitle.length; i++) {
            // The tabs are added before the selection listener is set below, so adding them sends
            // no request; initData loads the first list instead.
            xTabLayout.addTab(xTabLayout.newTab().setText(tabTitle[i]));
        }
        //中间list
        circleRvAdapter = new CircleRvAdapter(this);

        // Flips the item's isConcern flag between 0 and 1 (any non-zero value becomes 0), redraws
        // the row, then tells the server. Both calls pass the poster's userId, operation type 69
        // and correlation type 0.
        circleRvAdapter.setOnChildClickListener(R.id.btn_sub, (recyclerView, childView, position) -> {
            if (circleRvAdapter.getItem(position).getIsConcern()==0){
                circleRvAdapter.getItem(position).setIsConcern(1);
            }else{
                circleRvAdapter.getItem(position).setIsConcern(0);
            }


            // The row shows the new follow state at once, before the request below finishes.
            circleRvAdapter.notifyItemChanged(position);
            // After the flip, 0 means the user has just unfollowed, so the delete call is used;
            // otherwise the save call is used.
            if (circleRvAdapter.getItem(position).getIsConcern() == 0) {
                deleteOperation(circleRvAdapter.getItem(position).getUserId(), 69, 0);
            } else {
                saveOperation(circleRvAdapter.getItem(position).getUserId(), 69, 0);
            }

        });


        //跳转详情
        circleRvAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            // The detail screen gets the post's id, type and author userId.
            CircleListDetailActivity.start(MyPhotoActivity.this, circleRvAdapter.getItem(position).getId(), circleRvAdapter.getItem(position).getType(),circleRvAdapter.getItem(position).getUserId());

        });

        recyclerView.setAdapter(circleRvAdapter);
        // btn_share is the only view routed to onClick.
        setOnClickListener(R.id.btn_share);
        // One listener serves both pull-down refresh (onRefresh) and pull-up load-more
        // (onLoadMore).
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);



        /**
         * 点击tab切换监听
         */
        xTabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // A new upper tab always starts from the first page.
                start = 0;
                // The label is null in each branch because the lower tab selection is reset to the
                // first tab just below.
                if (tab.getPosition()==0){
                    getSpotPictures(null,null,null,start,length,false);
                }else if(tab.getPosition()==1){
                    getSpotPictures(null,1,null,start,length,false);
                }else if(tab.getPosition()==2){
                    getSpotPictures(1,null,null,start,length,false);
                }
                // Selecting the first bottom tab also fires that tab's listener, which sends a
                // second request; topTabPosition is set first so that request has the new tab.
                topTabPosition=tab.getPosition();
                tabLayout.selectTab(tabLayout.getTabAt(0));//下边tab选中第一个
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });



        //下边tablyout入参tab取最新打的标签名称

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Changing the label also starts again from the first page.
                start = 0;
                // The first bottom tab, "全部" when added by getTypeByFatherId, means no label
                // filter, so null is sent for position 0.
                if (topTabPosition==0){//最新
                    // Each branch stores the same label it sends, so a later refresh or load-more
                    // keeps this filter.
                    bottomTabLabel=tab.getPosition()==0?null:tab.getText().toString();
                    getSpotPictures(null,null,tab.getPosition()==0?null:tab.getText().toString(),start,length,false);
                }else if(topTabPosition==1){//我关注的人
                    getSpotPictures(null,1,tab.getPosition()==0?null:tab.getText().toString(),start,length,false);
                    bottomTabLabel=tab.getPosition()==0?null:tab.getText().toString();
                } else{//附近
                    getSpotPictures(1,null,tab.getPosition()==0?null:tab.getText().toString(),start,length,false);
                    bottomTabLabel=tab.getPosition()==0?null:tab.getText().toString();
                }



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
        // Two independent requests: one fills the lower label tabs and one loads the first page of
        // the unfiltered "latest" list; either answer may arrive first.
        getTypeByFatherId();
        getSpotPictures(null, null, null,start,length,false);
    }

    /**
     * Every click reaching here comes from btn_share and opens the share screen with 69, 110 and
     * no extra argument.
     */
    @Override
    public void onClick(View view) {
        //分享
        MyShareActivity.start(this, 69, 110, null);
    }

    /**
     * Loads the label tabs for father id 110, the same number passed to the share screen.
     */
    private void getTypeByFatherId() {
        EasyHttp.get(this)
                .api(new GetTypeByFatherIdApi()
                        .setFatherId(110))
                .request(new HttpCallback<HttpData<List<GetTypeByFatherIdBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<GetTypeByFatherIdBean>> result) {
                        if (result.getData() != null && result.getData().size() > 0) {
                            // Tabs are added only for a non-empty answer: "全部" first, then each
                            // returned name in order. Adding the first tab to an empty TabLayout
                            // selects it, which runs the lower listener and requests the current
                            // upper tab's list with no label.
                            tabLayout.addTab(tabLayout.newTab().setText("全部"));
                            for (int i = 0; i < result.getData().size(); i++) {
                                tabLayout.addTab(tabLayout.newTab().setText(result.getData().get(i).getName()));
                            }
                        }
                    }
                });
    }

    /**
     * isNear and isNoticed are sent as 1 or null. A null label means no label filter. isLoadMore true
     * appends the results as a further page, and false replaces the list.
     */
    private void getSpotPictures(Integer isNear, Integer isNoticed, String label,Integer start,Integer length,boolean isLoadMore) {
        // Every request also sends the latitude and longitude read from ShareManager.getLocation()
        // at call time.
        EasyHttp.post(this)
                .api(new GetSpotPicturesApi().setIsNear(isNear)
                        .setIsNoticed(isNoticed)
                        .setLabel(label)
                        .setLat(ShareManager.getLocation().getLatitude())
                        .setLng(ShareManager.getLocation().getLongitude())
                        .setStart(start)
                        .setLength(length)
                )
                .request(new HttpCallback<HttpData<List<CircleRvBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<CircleRvBean>> result) {

                        if (isLoadMore) {//加载更多
                            // An empty page ends paging, so the footer stops offering more data.
                            if (result.getData().isEmpty()) {

                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                circleRvAdapter.addData(result.getData());
                                smartRefreshLayout.finishLoadMore();

                            }
                        }else{//刷新
                            // Refresh replaces the whole list, then ends the refresh animation.
                            circleRvAdapter.clearData();
                            circleRvAdapter.setData(result.getData());
                            smartRefreshLayout.finishRefresh();
                            // a new list can load further pages again
                            smartRefreshLayout.setNoMoreData(false);
                        }


                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A failed page is asked for again on the next load-more.
                        if (isLoadMore) {
                            // The field is named through MyPhotoActivity.this because the
                            // parameter start hides it. For example, if the page at 20 fails, the
                            // offset goes back to 10, so the next load-more asks for 20 again.
                            MyPhotoActivity.this.start -= length;
                            smartRefreshLayout.finishLoadMore();
                        } else {
                            smartRefreshLayout.finishRefresh();
                        }
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull to refresh reloads the first page of the selected tabs' list.
        start=0;
        // Applies the same mapping as the tab listeners: upper tab 2 sends isNear=1, tab 1 sends
        // isNoticed=1, and the stored label is sent again.
        getSpotPictures(topTabPosition==2?1:null,topTabPosition==1?1:null,bottomTabLabel,start,length,false);
    }

    /**
     * 关注
     */
    private void saveOperation(int correlationId, int operationType, int correlationType) {
        // The success callback is empty, so the result does not change the row that the click
        // handler has already updated.
        EasyHttp.post(this)
                .api(new SaveOperationApi()
                        .setCorrelationId(correlationId)
                        .setOperationType(operationType)
                        .setCorrelationType(correlationType))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> result) {
                    }
                });
    }

    /**
     * 取消关注
     */
    private void deleteOperation(int correlationId, int operationType, int correlationType) {
        EasyHttp.post(this)
                .api(new DeleteOperationApi()
                        .setCorrelationId(correlationId)
                        .setOperationType(operationType)
                        .setCorrelationType(correlationType))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> result) {
                    }
                });
    }

    /**
     * 加载更多监听
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advances to the next page before asking, e.g. from 0 to 10 with a page size of 10.
        start=start + length;
        // The flags follow topTabPosition in the same way as onRefresh, with the stored
        // bottomTabLabel.
        if (topTabPosition==0){//最新
            getSpotPictures(null,null,bottomTabLabel,start,length,true);
        } else if (topTabPosition==1){//关注
            getSpotPictures(null,1,bottomTabLabel,start,length,true);
        }else{//附近

            getSpotPictures(1,null,bottomTabLabel,start,length,true);
        }

    }


}
