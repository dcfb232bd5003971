/*
 * Punch-in screen with two lists: a top strip of banner items and a lower list of the user's spot
 * sign records. The adapters are created in initView and filled later by the network callbacks in
 * initData and getHot, so those callbacks depend on initView having run first. Tapping a top item
 * opens a detail screen for that item's id, and the more button opens the hot list.
 */
package com.brilevik.zng.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.brilevik.zng.R;
import com.brilevik.zng.common.MyActivity;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.BannerApi;
import com.brilevik.zng.http.request.GetUserSpotSignApi;
import com.brilevik.zng.http.response.GetUserSpotSignBean;
import com.brilevik.zng.http.response.HomeBannerBean;
import com.brilevik.zng.ui.adapter.PunchRvAdapter;
import com.brilevik.zng.ui.adapter.PunchTopAdapter;

import java.util.List;

public class PunchInActivity extends MyActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.topRecyclerView)
    RecyclerView topRecyclerView;
    @BindView(R.id.btn_more)
    TextView btnMore;

    private PunchTopAdapter punchTopAdapter;
    private PunchRvAdapter punchRvAdapter;

    /**
     * Launches this screen from the given activity, passing no extras.
     */
    public static final void start(Activity activity) {
        Intent intent = new Intent(activity, PunchInActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this,titleBar);

        punchTopAdapter = new PunchTopAdapter(this);
        punchRvAdapter = new PunchRvAdapter(this);
        punchRvAdapter.setOnItemClickListener(((recyclerView1, itemView, position) -> {

        }));
        // The position indexes the top adapter's current data, so the id passed on belongs to the
        // tapped banner item.
        punchTopAdapter.setOnItemClickListener(((recyclerView, itemView, position) -> {
            ShanDetailActivity.start(this,punchTopAdapter.getItem(position).getId());
        }));
        recyclerView.setAdapter(punchRvAdapter);
        topRecyclerView.setAdapter(punchTopAdapter);
        btnMore.setOnClickListener(v->{
            HotListActivity.start(this);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_punch_in;
    }

    @Override
    protected void initData() {
        getHot();
        // Posts the sign request and replaces the lower list with whatever list the response
        // carries.
        EasyHttp.post(this).api(new GetUserSpotSignApi()).request(new HttpCallback<HttpData<List<GetUserSpotSignBean>>>(this) {
            @Override
            public void onSucceed(HttpData<List<GetUserSpotSignBean>> data) {
                punchRvAdapter.setData(data.getData());
            }
        });
    }

    public void getHot() {
        // Requests at most ten banner items starting at offset 0, and the response fills the top
        // strip.
        EasyHttp.get(this).api(new BannerApi().setPos("2")
                .setStart(0).setLength(10)).request(new HttpCallback<HttpData<List<HomeBannerBean>>>(this) {

            @Override
            public void onSucceed(HttpData<List<HomeBannerBean>> data) {
                // An empty result keeps whatever the top strip already shows instead of clearing
                // it.
                if (!data.getData().isEmpty()) {
                    punchTopAdapter.setData(data.getData());
                }
            }
        });
    }
}
