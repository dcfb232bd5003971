/*
 * Lists question-and-answer entries of one of two kinds, chosen by tab, and loads them from the
 * server again on each tab change and on pull-to-refresh. The first tab maps to type 1 and the
 * second to type 0; that value is kept in tabMod, which getQas sends as the request type with
 * every other filter left null. Tapping a row remembers its position and opens a bottom sheet for
 * that entry, and a QasBean later posted on the EventBus replaces the row at the remembered
 * position. The screen registers with EventBus in initView and unregisters in onDestroy.
 */
package com.brilevik.zng.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.brilevik.zng.R;
import com.brilevik.zng.aop.SingleClick;
import com.brilevik.zng.common.MyActivity;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.GetQasApi;
import com.brilevik.zng.http.response.QasBean;
import com.brilevik.zng.ui.adapter.QsaAdapter;
import com.brilevik.zng.ui.fragment.QSABottomSheetDialogFragment;
import com.brilevik.zng.widget.RecycleViewDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QandAActivity extends MyActivity implements OnRefreshListener {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.edit_query)
    AppCompatEditText editQuery;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.btn_share)
    View btnShare;

    private String[] tabTitle = new String[]{"问答", "悬赏"};
    private QsaAdapter qsaAdapter;
    /**
     * Starts at 1 to match the first tab, which is the one selected by default once the tabs are
     * added.
     */
    private int tabMod = 1;
    /**
     * Row index of the last tapped item; onMessageEvent overwrites the row at this index.
     */
    private int selectedPosition =  0;

    public static final void start(Activity activity) {
        activity.startActivity(new Intent(activity, QandAActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qanda;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, titleBar);
        EventBus.getDefault().register(this);

        for (int i = 0; i < tabTitle.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitle[i]));
        }

        qsaAdapter = new QsaAdapter(this);

        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL));


        // The position is stored before the sheet opens, so that a QasBean arriving later through
        // onMessageEvent replaces this row.
        qsaAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            selectedPosition = position;
            QSABottomSheetDialogFragment.newInstance(qsaAdapter.getItem(position)).show(getSupportFragmentManager(), "QSABottomSheetDialogFragment");
        });


        recyclerView.setAdapter(qsaAdapter);

        smartRefreshLayout.setOnRefreshListener(this);
        setOnClickListener(R.id.btn_share);

        // Selecting a tab sets tabMod and reloads at once through initData; reselecting the tab
        // that is already shown does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    tabMod = 1;
                } else {
                    tabMod = 0;
                }
                initData();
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
        getQas(tabMod, null, null, null, null, null);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_share) {
            SaveQaActivity.start(QandAActivity.this);
        }
    }

    /**
     * Both callers here pass only tabMod and leave every other filter null. Success and failure
     * each end the refresh spinner, so a failed request does not leave it running.
     */
    private void getQas(int tabMod, Integer answerId, Integer userId, String title, Integer start, Integer length) {
        EasyHttp.post(this)
                .api(new GetQasApi()
                        .setType(tabMod)
                        .setAnswerId(answerId)
                        .setUserId(userId)
                        .setTitle(title)
                        .setStart(start)
                        .setLength(length))
                .request(new HttpCallback<HttpData<List<QasBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<QasBean>> data) {
                        // The list becomes the new type's rows, none when it has none.
                        qsaAdapter.setData(data.getData());

                        smartRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getQas(tabMod, null, null, null, null, null);
    }

    /**
     * 收到订阅的消息
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onMessageEvent(QasBean answer) {
        // The row replaced is the last one tapped, or row 0 if no row has been tapped yet.
        qsaAdapter.setItem(selectedPosition,answer);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This call pairs with the register call in initView, so the bus stops delivering QasBean
        // events to this screen once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
