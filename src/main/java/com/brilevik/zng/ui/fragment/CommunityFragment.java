/*
 * Shows communities grouped by category: one vertical tab per category, with a list of the chosen
 * category's communities beside it. initData asks GetCommunityOrTypeApi for the categories under
 * father id 52, adds one tab for each, keeps them in list and loads the first category. After
 * that, selecting a tab loads the category at the same index. categoryId holds the category asked
 * for most recently, so that a late answer for an earlier tab is ignored. A follow checkbox
 * changes the item's flag and count locally and sends a save or delete operation with GUANZHU and
 * correlation type 1.
 */
package com.brilevik.zng.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.brilevik.zng.R;
import com.brilevik.zng.common.MyFragment;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.DeleteOperationApi;
import com.brilevik.zng.http.request.GetCommunityOrTypeApi;
import com.brilevik.zng.http.request.SaveOperationApi;
import com.brilevik.zng.http.response.CommunityBean;
import com.brilevik.zng.ui.activity.TravelShareActivity;
import com.brilevik.zng.ui.adapter.CommunityRvAdapter;
import com.brilevik.zng.widget.verticaltablayout.VerticalTabLayout;
import com.brilevik.zng.widget.verticaltablayout.widget.ITabView;
import com.brilevik.zng.widget.verticaltablayout.widget.QTabView;
import com.brilevik.zng.widget.verticaltablayout.widget.TabView;

import java.util.List;

/**
 * desc   : 社区
 */
public class CommunityFragment extends MyFragment {
    @BindView(R.id.tabLayout)
    VerticalTabLayout tabLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Categories in tab order, set only once the category request succeeds with items; while it is
     * null, selecting a tab loads nothing.
     */
    private List<CommunityBean> list;
    private CommunityRvAdapter communityRvAdapter;
    /** The category whose communities are asked for last. */
    private int categoryId;

    public static CommunityFragment newInstance() {
        return new CommunityFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community;
    }

    @Override
    protected void initView() {
        tabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabView tab, int position) {
                if (list != null) {
                    // Skips positions beyond the category list. Clearing before the request leaves
                    // the list empty while the new category loads.
                    if (list.size() > position) {
                        communityRvAdapter.clearData();
                        getCommunity(list.get(position).getId());
                    }
                }
            }

            @Override
            public void onTabReselected(TabView tab, int position) {
            }
        });
        communityRvAdapter = new CommunityRvAdapter(getAttachActivity());
        communityRvAdapter.setOnChildClickListener(R.id.checkbox, (RecyclerView recyclerView, View itemView, int position) -> {
            // Flips isConcern and then moves concerns by one to match the new flag. Example: 0
            // with 12 followers becomes 1 with 13; 1 with 13 becomes 0 with 12. The request then
            // follows the new flag, sending the community's id.
            communityRvAdapter.getItem(position).setIsConcern(communityRvAdapter.getItem(position).getIsConcern() == 0 ? 1 : 0);
            communityRvAdapter.getItem(position).setConcerns(communityRvAdapter.getItem(position).getIsConcern() == 0 ? communityRvAdapter.getItem(position).getConcerns() - 1 : communityRvAdapter.getItem(position).getConcerns() + 1);
            if (communityRvAdapter.getItem(position).getIsConcern() == 0)
                deleteOperation(communityRvAdapter.getItem(position).getId(), CircleFragment.GUANZHU, 1);
            else
                saveOperation(communityRvAdapter.getItem(position).getId(), CircleFragment.GUANZHU, 1);
        });
        // Opens the share screen titled "@" followed by the community name, and passes the
        // community id; a community named X gives "@X".
        communityRvAdapter.setOnItemClickListener((RecyclerView recyclerView, View itemView, int position) ->
                TravelShareActivity.start(getAttachActivity(), "@" + communityRvAdapter.getItem(position).getName(), communityRvAdapter.getItem(position).getId()));
        recyclerView.setAdapter(communityRvAdapter);
    }

    @Override
    protected void initData() {
        // 获取社区分类
        EasyHttp.post(this)
                .api(new GetCommunityOrTypeApi()
                        .setFatherId(52)
                )
                .request(new HttpCallback<HttpData<List<CommunityBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<CommunityBean>> data) {
                        // An empty category list adds no tabs, leaves list null and loads no
                        // communities.
                        if (!data.getData().isEmpty()) {
                            for (int i = 0; i < data.getData().size(); i++) {
                                // Tabs are added in the order the server returns categories, so
                                // tab position i matches list.get(i).
                                tabLayout.addTab(new QTabView(getAttachActivity())
                                        .setBackground(R.drawable.selector_tablayout)
                                        .setTitle(new ITabView.TabTitle.Builder()
                                                .setContent(data.getData().get(i).getName())
                                                .setTextColor(getResources().getColor(R.color.color1F1F1F), getResources().getColor(R.color.color616161))
                                                .setTextSize(15)
                                                .build()));
                            }
                            list = data.getData();
                            // Loads the first category's communities, which matches the first tab.
                            getCommunity(data.getData().get(0).getId());
                        }
                    }
                });
    }

    /**
     * Uses the same GetCommunityOrTypeApi as the category request, with the category id as the
     * father id.
     */
    private void getCommunity(int id) {
        // 获取社区
        categoryId = id;
        EasyHttp.post(this)
                .api(new GetCommunityOrTypeApi()
                        .setFatherId(id)
                )
                .request(new HttpCallback<HttpData<List<CommunityBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<CommunityBean>> data) {
                        // An empty result leaves the adapter as it is; a tab switch has already
                        // cleared it. The answer for a category left since is dropped.
                        if (!data.getData().isEmpty() && id == categoryId) {
                            communityRvAdapter.setData(data.getData());
                        }
                    }
                });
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
}
