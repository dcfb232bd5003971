/*
 * Lists the spots where the user has checked in. initView sets up the title bar and an empty
 * adapter, and initData requests the check-ins once and hands the list to the adapter.
 */
package com.brilevik.zng.ui.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.brilevik.zng.R;
import com.brilevik.zng.common.MyActivity;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.GetUserSpotSignApi;
import com.brilevik.zng.http.response.GetUserSpotSignBean;
import com.brilevik.zng.ui.adapter.FootPrintRvAdapter;

import java.util.List;

/**
 * My footprints: the spots the user has checked in at.
 */
public class FootprintActivity extends MyActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private FootPrintRvAdapter footPrintRvAdapter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FootprintActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_footprint;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, titleBar);
        // The adapter exists before initData runs, so the request callback can fill it.
        footPrintRvAdapter = new FootPrintRvAdapter(this);
        recyclerView.setAdapter(footPrintRvAdapter);
    }

    @Override
    protected void initData() {
        // The request takes no parameters, so the list it returns comes from the server alone.
        EasyHttp.post(this).api(new GetUserSpotSignApi()).request(new HttpCallback<HttpData<List<GetUserSpotSignBean>>>(this) {
            @Override
            public void onSucceed(HttpData<List<GetUserSpotSignBean>> data) {
                // The returned list replaces whatever the adapter held; there is no paging or
                // refresh.
                footPrintRvAdapter.setData(data.getData());
            }
        });
    }
}
