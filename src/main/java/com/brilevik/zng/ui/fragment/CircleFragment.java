/*
 * Builds a screen with a four-column grid of eight shortcut entries above a paged feed of
 * CircleRvBean posts, which GetHotRecommendApi returns for a latitude and longitude. initView must
 * run before initData, because initData fills the menu adapter that initView creates and then
 * requests the first page. The field start is the page offset and is shared by refresh, load-more
 * and the request callback: refresh sets it to 0, load-more advances it by length before asking,
 * and a failed load-more takes it back. A follow toggle on a post updates the item at once and
 * then sends a save or delete operation with GUANZHU as the operation type.
 */
package com.brilevik.zng.ui.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.brilevik.zng.R;
import com.brilevik.zng.common.MyFragment;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.DeleteOperationApi;
import com.brilevik.zng.http.request.GetHotRecommendApi;
import com.brilevik.zng.http.request.SaveOperationApi;
import com.brilevik.zng.http.response.CircleRvBean;
import com.brilevik.zng.http.response.MenuBean;
import com.brilevik.zng.ui.activity.CircleCommunityActivity;
import com.brilevik.zng.ui.activity.CircleListDetailActivity;
import com.brilevik.zng.ui.activity.FootprintActivity;
import com.brilevik.zng.ui.activity.MyPhotoActivity;
import com.brilevik.zng.ui.activity.PunchInActivity;
import com.brilevik.zng.ui.activity.QandAActivity;
import com.brilevik.zng.ui.activity.SpotAttackActivity;
import com.brilevik.zng.ui.activity.TravelShareActivity;
import com.brilevik.zng.ui.adapter.CircleMenuAdapter;
import com.brilevik.zng.ui.adapter.CircleRvAdapter;
import com.brilevik.zng.utils.ShareManager;
import com.brilevik.zng.utils.ToolUtil;
import com.brilevik.zng.widget.RecycleViewDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class CircleFragment extends MyFragment implements OnRefreshLoadMoreListener {
    /**
     * Operation type codes for SaveOperationApi and DeleteOperationApi; of these, only GUANZHU is
     * sent, from this class and from CommunityFragment.
     */
    public static final int DIANZAN = 61;
    public static final int DING = 62;
    public static final int CAI = 63;
    public static final int SHOUCANG = 64;
    public static final int GUANZHU = 65;

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.menu_recyclerView)
    WrapRecyclerView menuRecyclerView;
    @BindView(R.id.wrapRecyclerView)
    WrapRecyclerView wrapRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private List<MenuBean> menuBeanList;
    private CircleMenuAdapter circleMenuAdapter;
    private CircleRvAdapter circleRvAdapter;
    /**
     * Icons for the menu grid, matched by index to the titles of R.array.circle_menu; the eight
     * entries here set how many menu items exist and fix the positions 0 to 7 handled by the click
     * listener.
     */
    private int[] menuDrawable = new int[]{
            R.drawable.ic_circle_fenxiang, R.drawable.ic_circle_meipai, R.drawable.ic_circle_gonglue,
            R.drawable.ic_circle_daka, R.drawable.ic_circle_tongcheng,
            R.drawable.ic_circle_quanzi, R.drawable.ic_circle_wenda,
            R.drawable.ic_circle_more};
    private String[] menuTitle;
    /**
     * Offset of the next page to ask the server for; length is the page size, kept at 10.
     */
    private int start = 0;
    private int length = 10;

    public static CircleFragment newInstance() {
        return new CircleFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_circle;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(getAttachActivity(), titleBar);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        circleMenuAdapter = new CircleMenuAdapter(getActivity());
        circleRvAdapter = new CircleRvAdapter(getActivity());
        // Four columns, so the eight menu items fill two rows; nested scrolling is turned off for
        // this grid.
        menuRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        menuRecyclerView.setNestedScrollingEnabled(false);
        // Positions follow the order of menuDrawable; position 7, the last entry, does nothing,
        // while the separate btn_more view opens the share screen through onClick.
        circleMenuAdapter.setOnItemClickListener((RecyclerView recyclerView, View itemView, int position) -> {
            switch (position) {
//            分享
                case 0:
                    TravelShareActivity.start(getAttachActivity(), "旅游分享");
                    break;
//            美拍
                case 1:
                    MyPhotoActivity.start(getAttachActivity());
                    break;
                case 2:
                    SpotAttackActivity.start(getAttachActivity());
                    break;
                case 3:
                    PunchInActivity.start(getAttachActivity());
                    break;
                case 4:
                    FootprintActivity.start(getAttachActivity());
                    break;
                case 5:
                    CircleCommunityActivity.start(getAttachActivity());
                    break;
//            问答
                case 6:
                    QandAActivity.start(getAttachActivity());
                    break;
//             更多
                case 7:
                    break;
            }
        });
        // Flips isConcern between 0 and 1 on the local item and redraws the row before any server
        // call, then chooses the call from the new value. Example: an item at 0 becomes 1, so
        // saveOperation(userId, 65, 0) is sent; pressed again it returns to 0 and
        // deleteOperation(userId, 65, 0) is sent.
        circleRvAdapter.setOnChildClickListener(R.id.btn_sub, (RecyclerView recyclerView, View itemView, int position) -> {
            circleRvAdapter.getItem(position).setIsConcern(circleRvAdapter.getItem(position).getIsConcern() == 0 ? 1 : 0);
            circleRvAdapter.notifyItemChanged(position);
            if (circleRvAdapter.getItem(position).getIsConcern() == 0)
                deleteOperation(circleRvAdapter.getItem(position).getUserId(), GUANZHU, 0);
            else
                saveOperation(circleRvAdapter.getItem(position).getUserId(), GUANZHU, 0);
        });
        circleRvAdapter.setOnItemClickListener((RecyclerView recyclerView, View itemView, int position) -> {
            // Opens the detail screen with the post's id, its type and its author's user id.
            CircleListDetailActivity.start(getAttachActivity(), circleRvAdapter.getItem(position).getId(),
                    circleRvAdapter.getItem(position).getType(), circleRvAdapter.getItem(position).getUserId());
        });
        menuRecyclerView.setAdapter(circleMenuAdapter);
        // Draws a divider one dp thick, converted to pixels for the device density by dp2px,
        // between the rows of the feed.
        wrapRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL,
                ToolUtil.dp2px(getActivity(), 1), getResources().getColor(R.color.colorEEEEEE)));
        wrapRecyclerView.setAdapter(circleRvAdapter);
        // btn_more is the only view this class registers for onClick.
        setOnClickListener(R.id.btn_more);
    }

    // 获取旅游分享
    private void getTourismSharing(double lat, double lng, boolean loadMore) {
        // Asks for length posts starting at offset start near the given point. The same callback
        // serves both refresh and load-more.
        EasyHttp.post(this)
                .api(new GetHotRecommendApi()
                        .setLat(lat)
                        .setLng(lng)
                        .setStart(start)
                        .setLength(length)
                )
                .request(new HttpCallback<HttpData<List<CircleRvBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<CircleRvBean>> data) {
                        // loadMore decides which SmartRefreshLayout state is finished, so the
                        // loading spinner stops on success, and on failure below.
                        if (loadMore) {
                            // An empty load-more page marks the end of the feed, so
                            // SmartRefreshLayout stops offering further load-more.
                            if (data.getData().isEmpty()) {
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                circleRvAdapter.addData(data.getData());
                                smartRefreshLayout.finishLoadMore();
                            }
                        } else {
                            // On refresh a non-empty answer replaces the whole list, while an
                            // empty answer leaves the items already shown in place.
                            if (!data.getData().isEmpty()) {
                                circleRvAdapter.setData(data.getData());
                            }
                            smartRefreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A failed page is asked for again on the next load-more.
                        if (loadMore) {
                            // Example: a load-more moved start from 10 to 20, and on failure it
                            // goes back to 10, so the next load-more again asks for offset 20.
                            start -= length;
                            smartRefreshLayout.finishLoadMore();
                        } else {
                            smartRefreshLayout.finishRefresh();
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        // Pairs each icon with the title at the same index. menuTitle needs at least as many
        // entries as menuDrawable, or indexing it throws.
        menuBeanList = new ArrayList<>();
        menuTitle = getResources().getStringArray(R.array.circle_menu);
        for (int i = 0; i < menuDrawable.length; i++) {
            MenuBean bean = new MenuBean();
            bean.setImage(menuDrawable[i]);
            bean.setText(menuTitle[i]);
            menuBeanList.add(bean);
        }
        circleMenuAdapter.setData(menuBeanList);
        // The first page is loaded as a refresh with start still 0, using the location
        // ShareManager returns.
        getTourismSharing(ShareManager.getLocation().getLatitude(), ShareManager.getLocation().getLongitude(), false);
    }

    @Override
    public void onClick(View v) {
        // Opens the share screen with the same title as menu position 0.
        TravelShareActivity.start(getAttachActivity(), "旅游分享");
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Back to the first page, whose answer replaces the list instead of being appended.
        start = 0;
        getTourismSharing(ShareManager.getLocation().getLatitude(), ShareManager.getLocation().getLongitude(), false);
    }

    /**
     * 保存操作接口
     */
    private void saveOperation(int correlationId, int operationType, int correlationType) {
        EasyHttp.post(this)
                .api(new SaveOperationApi()
                        .setCorrelationId(correlationId)
                        .setOperationType(operationType)
                        .setCorrelationType(correlationType)
                )
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                    }
                });
    }

    /**
     * 删除操作接口
     */
    private void deleteOperation(int correlationId, int operationType, int correlationType) {
        EasyHttp.post(this)
                .api(new DeleteOperationApi()
                        .setCorrelationId(correlationId)
                        .setOperationType(operationType)
                        .setCorrelationType(correlationType)
                )
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                    }
                });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Offset grows before the request, e.g. 0 then 10 then 20 with a length of 10; a failed
        // request takes it back.
        start += length;
        // The location is read afresh from ShareManager for each page.
        getTourismSharing(ShareManager.getLocation().getLatitude(), ShareManager.getLocation().getLongitude(), true);
    }
}
