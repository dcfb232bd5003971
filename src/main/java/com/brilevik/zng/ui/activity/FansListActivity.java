/*
 * Shows one of two user lists chosen by the "title" extra: the users the current user follows, or
 * their fans. Each row's button flips the follow state locally at once and then posts a follow or
 * unfollow operation for that user. The list is loaded once in initData and nothing reloads it
 * after a toggle.
 */
package com.brilevik.zng.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.HttpCallback;
import com.brilevik.zng.R;
import com.brilevik.zng.common.MyActivity;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.DeleteOperationApi;
import com.brilevik.zng.http.request.GetUserCareApi;
import com.brilevik.zng.http.request.GetUserFansApi;
import com.brilevik.zng.http.request.SaveOperationApi;
import com.brilevik.zng.http.response.FansBean;
import com.brilevik.zng.ui.adapter.FansListAdapter;
import com.brilevik.zng.ui.fragment.CircleFragment;

import java.util.List;

/**
 * My follows / my fans: the users I follow or my fans; the row's button follows or unfollows.
 */
public class FansListActivity extends MyActivity {

    /**
     * Only this exact title loads the followed-users list; any other title, including null, loads
     * the fans list.
     */
    public static final String CARE = "我的关注";

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private FansListAdapter fansListAdapter;

    /**
     * The same extra is the visible title and the switch between the two lists, so callers should
     * pass CARE or a fans title.
     */
    public static void start(Activity activity, String title) {
        activity.startActivity(new Intent(activity, FansListActivity.class).putExtra("title", title));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fans_list;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, titleBar);
        titleBar.setTitle(getIntent().getStringExtra("title"));
        fansListAdapter = new FansListAdapter(this);
        // The row changes at once; correlationType 0 marks a user target.
        fansListAdapter.setOnChildClickListener(R.id.btn_sub, (RecyclerView recyclerView, View itemView, int position) -> {
            FansBean bean = fansListAdapter.getItem(position);
            // isConcern is treated as 0 for not followed and 1 for followed; the tap flips it
            // before the request is sent.
            bean.setIsConcern(bean.getIsConcern() == 0 ? 1 : 0);
            fansListAdapter.notifyItemChanged(position);
            // The request matches the new state: a row that just became 0 was followed and sends
            // DeleteOperationApi, while a row that became 1 sends SaveOperationApi.
            IRequestApi api = bean.getIsConcern() == 0
                    ? new DeleteOperationApi().setCorrelationId(bean.getUserId()).setOperationType(CircleFragment.GUANZHU).setCorrelationType(0)
                    : new SaveOperationApi().setCorrelationId(bean.getUserId()).setOperationType(CircleFragment.GUANZHU).setCorrelationType(0);
            // The success callback is empty because the row was already redrawn by
            // notifyItemChanged.
            EasyHttp.post(this).api(api).request(new HttpCallback<HttpData<Void>>(this) {
                @Override
                public void onSucceed(HttpData<Void> data) {
                }
            });
        });
        recyclerView.setAdapter(fansListAdapter);
    }

    @Override
    protected void initData() {
        IRequestApi api = CARE.equals(getIntent().getStringExtra("title")) ? new GetUserCareApi() : new GetUserFansApi();
        EasyHttp.post(this).api(api).request(new HttpCallback<HttpData<List<FansBean>>>(this) {
            @Override
            public void onSucceed(HttpData<List<FansBean>> data) {
                // The fetched list replaces the adapter's data in one call.
                fansListAdapter.setData(data.getData());
            }
        });
    }
}
