/*
 * Lists strategy posts filtered by spot name, with one tab per name. initView loads the child
 * types of the fixed type id 117. Once they arrive, a leading unfiltered tab and one tab per type
 * are added, and the first query is sent. Tab selection, pull-to-refresh and the optional
 * "address" extra all lead into getRecommendations. That method either replaces the adapter's list
 * or shows the empty hint. An empty name in a query means no filter.
 */
package com.brilevik.zng.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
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
import com.brilevik.zng.action.StatusAction;
import com.brilevik.zng.common.MyActivity;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.GetRecommendationsApi;
import com.brilevik.zng.http.request.GetTypeByFatherIdApi;
import com.brilevik.zng.http.response.GetRecommendationsBean;
import com.brilevik.zng.http.response.GetTypeByFatherIdBean;
import com.brilevik.zng.ui.adapter.AttackRvAdapter;
import com.brilevik.zng.widget.HintLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class SpotAttackActivity extends MyActivity implements StatusAction, OnRefreshListener {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.btn_push)
    View btnPush;
    @BindView(R.id.recyclerView)
    WrapRecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.hl_status_hint)
    HintLayout mHintLayout;

    private AttackRvAdapter attackRvAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_spot_attack;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, titleBar);
        smartRefreshLayout.setOnRefreshListener(this);
        getTypeByFatherId();

        attackRvAdapter = new AttackRvAdapter(this);
        // A tap opens the post's detail, passing both the post id and its author's user id.
        attackRvAdapter.setOnItemClickListener((recyclerView1, itemView, position) ->
                AttackDetailActivity.start(this, attackRvAdapter.getItem(position).getId(), attackRvAdapter.getItem(position).getUserId()));
        recyclerView.setAdapter(attackRvAdapter);

        setOnClickListener(R.id.btn_push);
        tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Position 0 is the leading unfiltered tab and sends an empty name. Any other tab
                // sends its own label, so tab 2 sends the name of the second type in the list.
                if (tab.getPosition() == 0) {
                    getRecommendations("");
                } else {
                    getRecommendations(tab.getText().toString());
                }
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }
        });
    }


    /**
     * Posts the query by spot name. A non-empty list replaces the adapter's data and shows the
     * content; an empty one shows the empty hint and leaves the old items in the adapter.
     */
    private void getRecommendations(String spotName) {
        EasyHttp.post(this)
                .api(new GetRecommendationsApi().setSpotName(spotName))
                .request(new HttpCallback<HttpData<List<GetRecommendationsBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<GetRecommendationsBean>> data) {
                        if (data.getData().isEmpty()) {
                            showEmpty();
                        } else {
                            attackRvAdapter.setData(data.getData());
                            showComplete();
                        }
                        // The refresh animation stops whether or not the list was empty.
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }

    private void getTypeByFatherId() {
        EasyHttp.get(this)
                .api(new GetTypeByFatherIdApi().setFatherId(117))
                .request(new HttpCallback<HttpData<List<GetTypeByFatherIdBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<GetTypeByFatherIdBean>> data) {
                        // A null or empty type list adds no tabs and sends no query.
                        if (data.getData() != null && data.getData().size() > 0) {
                            // Inserted before the server types, so tab positions are shifted by
                            // one against the data list. With an address it is not selected, so
                            // it asks for no unfiltered list beside the address's one.
                            tabLayout.addTab(tabLayout.newTab().setText("全部"), TextUtils.isEmpty(getIntent().getStringExtra("address")));
                            for (int i = 0; i < data.getData().size(); i++) {
                                tabLayout.addTab(tabLayout.newTab().setText(data.getData().get(i).getName()));
                            }

                            // An "address" extra preselects the query by that name, with no tab
                            // selected.
                            if (TextUtils.isEmpty(getIntent().getStringExtra("address"))) {
                                getRecommendations("");
                            } else {
                                getRecommendations(getIntent().getStringExtra("address"));
                            }
                        }
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh reloads the selected tab's list, or the address's before a tab is picked.
        int position = tabLayout.getSelectedTabPosition();
        if (position > 0) {
            getRecommendations(tabLayout.getTabAt(position).getText().toString());
        } else {
            // For example, with address "X" and no tab selected, the position is -1 and "X" is
            // sent; once the unfiltered tab is selected, the position is 0 and an empty name is
            // sent.
            getRecommendations(position < 0 && getIntent().getStringExtra("address") != null ? getIntent().getStringExtra("address") : "");
        }
    }

    public static final void start(Activity activity) {
        activity.startActivity(new Intent(activity, SpotAttackActivity.class));
    }

    /**
     * The address is used as the first query's spot name in place of the unfiltered list.
     */
    public static final void start(Activity activity, String address) {
        Intent intent = new Intent(activity, SpotAttackActivity.class);
        intent.putExtra("address", address);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only btn_push is registered, so any click opens the editor.
        EditAttackActivity.start(this);
    }

    @Override
    public HintLayout getHintLayout() {
        // Hands StatusAction the hint view from this screen's layout.
        return mHintLayout;
    }
}
