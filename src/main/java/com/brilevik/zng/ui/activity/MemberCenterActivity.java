package com.brilevik.zng.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.brilevik.zng.R;
import com.brilevik.zng.common.MyActivity;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.SystemContentApi;
import com.brilevik.zng.http.request.UserProfileApi;
import com.brilevik.zng.http.response.SystemContentBean;
import com.brilevik.zng.http.response.UserProfileBean;
import com.brilevik.zng.http.response.WeChatPayEvent;
import com.brilevik.zng.ui.fragment.PaymentBottomDialogFragment;
import com.brilevik.zng.utils.ShareManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Membership purchase screen: loads the fee, opens the payment sheet, and on a WeChat pay event
 * refreshes the stored profile and moves on.
 */
public class MemberCenterActivity extends MyActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.btn_commit)
    AppCompatButton btnCommit;
    private SystemContentBean systemContentBean;

    public static final void start(Activity activity) {
        Intent intent = new Intent(activity, MemberCenterActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_center;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, titleBar);
        //初始化eventBus
        EventBus.getDefault().register(this);
        //注册活动点击事件
        setOnClickListener(R.id.btn_commit);
    }

    @Override
    protected void initData() {
        EasyHttp.get(this).api(new SystemContentApi().setKey("member_fee")).request(new HttpCallback<HttpData<SystemContentBean>>(this) {
            @Override
            public void onSucceed(HttpData<SystemContentBean> data) {
                // Stays null until this succeeds; onClick ignores taps until then.
                systemContentBean = data.getData();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_commit) {
            //会员费用尚未加载
            if (systemContentBean == null) {
                return;
            }
            // The fee value must parse as an integer or this throws; parsing then concatenating
            // with "" turns e.g. "198" into the amount string passed with type 4.
            PaymentBottomDialogFragment.newInstance("" + Integer.parseInt(systemContentBean.getValue()), 4).show(getSupportFragmentManager(), "PaymentBottomDialog");
        }
    }

    /**
     * eventbus微信支付回调
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WeChatPayEvent event) {
        //支付成功
        getUserProfile();
        // The profile request runs without being awaited, so the next screen may open before the
        // saved profile is updated.
        ZuanShiMemberActivity.start(this);
        finish();
    }

    /**
     * 用户信息
     */
    private void getUserProfile() {
        EasyHttp.get(this).api(new UserProfileApi()).request(new HttpCallback<HttpData<UserProfileBean>>(this) {
            @Override
            public void onSucceed(HttpData<UserProfileBean> data) {
                // A null payload leaves the previously saved profile untouched.
                if (data.getData() != null) {
                    //将用户数据全局保存
                    ShareManager.saveUserProfile(data.getData());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
