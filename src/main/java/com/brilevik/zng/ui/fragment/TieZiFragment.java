/*
 * Lists the entries returned by GetUserLikesApi and lets each one be collected or uncollected in
 * place. initData loads the whole list, and pull-to-refresh repeats the same call. The collect
 * button calls saveOperation or deleteOperation depending on the row's isCollected flag, and each
 * success flips that flag and redraws only that row. Tapping a row opens a detail screen chosen by
 * the row's type.
 */
package com.brilevik.zng.ui.fragment;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.brilevik.zng.R;
import com.brilevik.zng.common.MyFragment;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.DeleteOperationApi;
import com.brilevik.zng.http.request.GetUserLikesApi;
import com.brilevik.zng.http.request.SaveOperationApi;
import com.brilevik.zng.http.response.LikesBean;
import com.brilevik.zng.ui.activity.AttackDetailActivity;
import com.brilevik.zng.ui.activity.CircleListDetailActivity;
import com.brilevik.zng.ui.adapter.TieZiRvAdapter;
import com.brilevik.zng.widget.RecycleViewDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 帖子
 */

public class TieZiFragment extends MyFragment implements  OnRefreshListener {
    /**
     * Takes no arguments; all data comes from the server.
     */
    public static TieZiFragment newInstance(){
        return new TieZiFragment();
    }
    @BindView(R.id.recyclerView)
    WrapRecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private TieZiRvAdapter tieZiRvAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tiezi;
    }

    @Override
    protected void initView() {
        tieZiRvAdapter = new TieZiRvAdapter(getActivity());
        smartRefreshLayout.setOnRefreshListener(this);
        // Each click sends the row's id, its type and the collect operation. Nothing changes
        // locally until the server answers.
        tieZiRvAdapter.setOnChildClickListener(R.id.btn_sub, (view, childView, position) -> {
            if(tieZiRvAdapter.getItem(position).getIsCollected()==1){
                // SHOUCANG is the operation type for both adding and removing; isCollected 1 means
                // the item is already collected, so the click removes it.
                deleteOperation(position,tieZiRvAdapter.getItem(position).getId(),CircleFragment.SHOUCANG,tieZiRvAdapter.getItem(position).getType());
            }else{
                saveOperation(position,tieZiRvAdapter.getItem(position).getId(),CircleFragment.SHOUCANG,tieZiRvAdapter.getItem(position).getType());

            }
        });
        // Types 68, 69 and 89 open CircleListDetailActivity with id, type and user id. Type 88
        // opens AttackDetailActivity without the type, and any other type ignores the tap.
        tieZiRvAdapter.setOnItemClickListener((view, childView, position) -> {
            int type = tieZiRvAdapter.getItem(position).getType();
            switch (type){
                case 68:
                case 69:
                    CircleListDetailActivity.start(getAttachActivity(),tieZiRvAdapter.getItem(position).getId(),tieZiRvAdapter.getItem(position).getType(),tieZiRvAdapter.getItem(position).getUserId());
                    break;
                case 88:
                    AttackDetailActivity.start(getAttachActivity(),tieZiRvAdapter.getItem(position).getId(), tieZiRvAdapter.getItem(position).getUserId());
                    break;
                case 89:
                    CircleListDetailActivity.start(getAttachActivity(),tieZiRvAdapter.getItem(position).getId(),tieZiRvAdapter.getItem(position).getType(),tieZiRvAdapter.getItem(position).getUserId());
                    break;
            }
        });
        recyclerView.setAdapter(tieZiRvAdapter);
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), 0));
    }

    @Override
    protected void initData() {
        // Asks for the full list each time, with no paging parameters.
        EasyHttp.post(this)
                .api(new GetUserLikesApi())
                .request(new HttpCallback<HttpData<List<LikesBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<LikesBean>> result) {
                        // The reply replaces all rows, even with an empty list. The spinner is
                        // stopped here and in onFail, so it ends in both cases.
                        tieZiRvAdapter.setData(result.getData());
                        smartRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onFail(Exception e) {
                        // super.onFail keeps the default failure handling before the spinner is
                        // stopped.
                        super.onFail(e);
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh reloads everything by calling initData again, whose answer stops the spinner.
        initData();
    }

    /**
     * Marks the row collected only after the server confirms, then redraws just that row.
     */
    private void saveOperation(int position,int correlationId,int operationType,int correlationType){
        EasyHttp.post(this)
                .api(new SaveOperationApi().setCorrelationId(correlationId)
                        .setOperationType(operationType).setCorrelationType(correlationType))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> result) {
                        tieZiRvAdapter.getItem(position).setIsCollected(1);
                        tieZiRvAdapter.notifyItemChanged(position);
                    }

                });
    }

    /**
     * Works the same way as saveOperation, but on success the row's flag returns to 0, so the next
     * click collects it again.
     */
    private void deleteOperation(int position,int correlationId,int operationType,int correlationType){
        EasyHttp.post(this)
                .api(new DeleteOperationApi().setCorrelationId(correlationId)
                        .setOperationType(operationType).setCorrelationType(correlationType))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> result) {
                        tieZiRvAdapter.getItem(position).setIsCollected(0);
                        tieZiRvAdapter.notifyItemChanged(position);
                    }

                });
    }


}
