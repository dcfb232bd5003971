package com.brilevik.zng.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.brilevik.zng.R;
import com.brilevik.zng.common.MyActivity;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.GetNotReadCountApi;
import com.brilevik.zng.http.response.GetNotReadCountBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Shows unread counts for system messages and reviews; pull-to-refresh reloads them.
 */
public class MessageNoticeActivity extends MyActivity implements OnRefreshListener {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.btn_system)
    LinearLayout btnSystem;
    @BindView(R.id.btn_action)
    LinearLayout btnAction;
    @BindView(R.id.system_num)
    TextView systemNum;
    @BindView(R.id.action_num)
    TextView actionNum;
    @BindView(R.id.linear1)
    RelativeLayout linear1;
    @BindView(R.id.linear2)
    RelativeLayout linear2;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    public static final void start(Activity activity) {
        Intent intent = new Intent(activity, MessageNoticeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_notice;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, titleBar);
        //注册刷新
        smartRefreshLayout.setOnRefreshListener(this);
        //点击事件
        setOnClickListener(R.id.btn_system, R.id.btn_action);
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    public void onClick(View view) {
        // Compares bound view instances rather than ids, so only the two registered layouts open
        // the lists.
        if (view == btnSystem) {
            SystemMessageListActivity.start(this);
        } else if (view == btnAction) {
            ActionMessageListActivity.start(this);
        }
    }

    private void getData() {
        EasyHttp.post(this).api(new GetNotReadCountApi()).request(new HttpCallback<HttpData<GetNotReadCountBean>>(this) {
            @Override
            public void onSucceed(HttpData<GetNotReadCountBean> data) {
                // A non-zero count fills and shows the badge and hides text1; zero hides the
                // badge and shows text1, so a refresh shows whichever the new count needs.
                if (data.getData().getSystemMsgCount() != 0) {
                    systemNum.setText(data.getData().getSystemMsgCount() + "");
                    linear1.setVisibility(View.VISIBLE);
                    text1.setVisibility(View.GONE);
                } else {
                    linear1.setVisibility(View.GONE);
                    text1.setVisibility(View.VISIBLE);
                }
                if (data.getData().getReviewCount() != 0) {
                    actionNum.setText(data.getData().getReviewCount() + "");
                    linear2.setVisibility(View.VISIBLE);
                    text2.setVisibility(View.GONE);
                } else {
                    linear2.setVisibility(View.GONE);
                    text2.setVisibility(View.VISIBLE);
                }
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
        getData();
    }
}
