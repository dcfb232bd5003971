package com.brilevik.zng.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
import com.brilevik.zng.http.response.CircleRvBean;
import com.brilevik.zng.ui.adapter.CircleRvAdapter;
import com.brilevik.zng.utils.ShareManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * Lists the current user's photo posts with paging, follow toggling and sharing.
 */
public class MinePhotoActivity extends MyActivity implements OnRefreshLoadMoreListener {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private CircleRvAdapter circleRvAdapter;

    /**
     * Paging offset and page size; start advances by length on each load-more, e.g. 0, 10, 20.
     */
    private Integer start = 0, length = 10;

    public static final void start(Activity activity) {
        Intent intent = new Intent(activity, MinePhotoActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_photot;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, titleBar);
        //实例化适配器
        circleRvAdapter = new CircleRvAdapter(this);
        //设置子控件点击事件
        circleRvAdapter.setOnChildClickListener(R.id.btn_sub, (recyclerView, childView, position) -> {
            //关注状态取反
            circleRvAdapter.getItem(position).setIsConcern(circleRvAdapter.getItem(position).getIsConcern() == 0 ? 1 : 0);
            //刷新单条
            circleRvAdapter.notifyItemChanged(position);
            //判断关注状态
            if (circleRvAdapter.getItem(position).getIsConcern() == 0) {
                //删除关注
                deleteOperation(circleRvAdapter.getItem(position).getUserId(), 69, 0);
            } else {
                //保存关注
                saveOperation(circleRvAdapter.getItem(position).getUserId(), 69, 0);
            }
        });
        //设置点击事件
        circleRvAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            // Opens the post detail with its id, type and author id.
            CircleListDetailActivity.start(this, circleRvAdapter.getItem(position).getId(), circleRvAdapter.getItem(position).getType(),circleRvAdapter.getItem(position).getUserId());
        });
        recyclerView.setAdapter(circleRvAdapter);
        //注册点击事件
        setOnClickListener(R.id.btn_share);
        //注册刷新监听
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        // The first page uses the stored profile's uid, so a saved profile is required before this
        // screen opens.
        getSpotPictures(ShareManager.getUserProfile().getUid(), start, length, false);
    }

    @Override
    public void onClick(View view) {
        // Every registered click, only btn_share, opens the share screen with fixed arguments 69
        // and 110.
        MyShareActivity.start(this, 69, 110, null);
    }

    /**
     * 获取首页现场相片列表
     */
    private void getSpotPictures(Integer userId, Integer start, Integer length, boolean isLoadMore) {
        EasyHttp.post(this).api(new GetSpotPicturesApi().setUserId(userId).setStart(start).setLength(length)
                .setIsNoticed(null).setIsNear(null).setLabel(null)).request(new HttpCallback<HttpData<List<CircleRvBean>>>(this) {
            @Override
            public void onSucceed(HttpData<List<CircleRvBean>> data) {
                // isLoadMore marks a load-more: results are appended and an empty page ends paging.
                // Otherwise the list is replaced.
                if (isLoadMore) {
                    // getData() is assumed non-null here.
                    if (data.getData().isEmpty()) {
                        //显示没有更多数据
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        circleRvAdapter.addData(data.getData());
                        //完成加载
                        smartRefreshLayout.finishLoadMore();
                    }
                } else {
                    circleRvAdapter.clearData();
                    circleRvAdapter.setData(data.getData());
                    //完成刷新
                    smartRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // A failed page is asked for again on the next load-more.
                if (isLoadMore) {
                    MinePhotoActivity.this.start -= length;
                    smartRefreshLayout.finishLoadMore();
                } else {
                    smartRefreshLayout.finishRefresh();
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets the offset so the replaced list starts from the first page again.
        start = 0;
        getSpotPictures(ShareManager.getUserProfile().getUid(), start, length, false);
    }

    /**
     * Both follow calls send operation type 69 and correlation type 0 with the author's user id;
     * responses are ignored.
     */
    private void saveOperation(int correlationId, int operationType, int correlationType) {
        EasyHttp.post(this).api(new SaveOperationApi().setCorrelationId(correlationId).setOperationType(operationType).setCorrelationType(correlationType)
        ).request(new HttpCallback<HttpData<Void>>(this) {
            @Override
            public void onSucceed(HttpData<Void> data) {
            }
        });
    }

    private void deleteOperation(int correlationId, int operationType, int correlationType) {
        EasyHttp.post(this).api(new DeleteOperationApi().setCorrelationId(correlationId).setOperationType(operationType).setCorrelationType(correlationType)
        ).request(new HttpCallback<HttpData<Void>>(this) {
            @Override
            public void onSucceed(HttpData<Void> data) {
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The offset moves forward before the request, and a failed load moves it back.
        start = start + length;
        getSpotPictures(ShareManager.getUserProfile().getUid(), start, length, true);
    }
}
