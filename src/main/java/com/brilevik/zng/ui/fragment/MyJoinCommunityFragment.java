/*
 * Lists the communities the user has joined and opens a community's share screen when one is
 * tapped. initView builds the adapter and its click handler. initData then fetches the list
 * through GetConcernedCommunityApi and hands the result to the adapter.
 */
package com.brilevik.zng.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.brilevik.zng.R;
import com.brilevik.zng.common.MyFragment;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.GetConcernedCommunityApi;
import com.brilevik.zng.http.response.CommunityBean;
import com.brilevik.zng.ui.activity.TravelShareActivity;
import com.brilevik.zng.ui.adapter.JoinCommunityRvAdapter;

import java.util.List;

public class MyJoinCommunityFragment extends MyFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private JoinCommunityRvAdapter joinCommunityRvAdapter;

    public static MyJoinCommunityFragment newInstance() {
        return new MyJoinCommunityFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_join_community;
    }

    @Override
    protected void initView() {
        joinCommunityRvAdapter = new JoinCommunityRvAdapter(getAttachActivity());
        joinCommunityRvAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            // The tapped community's name is passed with an "@" prefix, together with its id.
            TravelShareActivity.start(getAttachActivity(), "@" + joinCommunityRvAdapter.getItem(position).getName(), joinCommunityRvAdapter.getItem(position).getId());
        });
        recyclerView.setAdapter(joinCommunityRvAdapter);
    }

    @Override
    protected void initData() {
        getCommunity();
    }

    private void getCommunity() {
        EasyHttp.post(this)
                .api(new GetConcernedCommunityApi())
                .request(new HttpCallback<HttpData<List<CommunityBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<CommunityBean>> data) {
                        // An empty result leaves whatever the adapter already shows, instead of
                        // clearing it.
                        if (!data.getData().isEmpty()) {
                            joinCommunityRvAdapter.setData(data.getData());
                        }
                    }
                });
    }

}
