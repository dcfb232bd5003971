/*
 * Shows the locally saved user profile with its membership deadline and lets the user pay the
 * membership fee. initView fills the header from ShareManager and registers with EventBus.
 * initData fetches the fee from the system-content API under the key member_fee. The commit button
 * opens a payment bottom sheet with that fee. A WeChatPayEvent reloads the profile from the
 * server, saves it and redraws the deadline. The bus registration is removed in onDestroy.
 */
package com.brilevik.zng.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.brilevik.zng.R;
import com.brilevik.zng.aop.SingleClick;
import com.brilevik.zng.common.MyActivity;
import com.brilevik.zng.http.glide.GlideApp;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.SystemContentApi;
import com.brilevik.zng.http.request.UserProfileApi;
import com.brilevik.zng.http.response.SystemContentBean;
import com.brilevik.zng.http.response.UserProfileBean;
import com.brilevik.zng.http.response.WeChatPayEvent;
import com.brilevik.zng.ui.fragment.PaymentBottomDialogFragment;
import com.brilevik.zng.utils.ShareManager;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 钻石会员
 */
public class ZuanShiMemberActivity extends MyActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.head)
    CircleImageView head;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.btn_commit)
    AppCompatButton btnCommit;
    @BindView(R.id.linear1)
    LinearLayout linear1;
    /**
     * Starts as the stored copy and is replaced by the server copy after a payment event. Stays
     * null if nothing is stored and no refresh has succeeded.
     */
    private UserProfileBean userProfileBean;
    /**
     * Set only when the member_fee request succeeds, and read by onClick.
     */
    private SystemContentBean systemContentBean;

    public static final void start(Activity activity) {
        Intent intent = new Intent(activity, ZuanShiMemberActivity.class);
        activity.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_zuanshi_member;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, titleBar);
        // Paired with unregister in onDestroy. Without the register, onMessageEvent never runs.
        // Without the unregister, the bus keeps a reference to the finished activity.
        EventBus.getDefault().register(this);
        userProfileBean = ShareManager.getUserProfile();
        // With no stored profile, the avatar, name and date keep their layout defaults.
        if (userProfileBean != null) {
            GlideApp.with(this).load(userProfileBean.getHead()).into(head);
            name.setText(userProfileBean.getName());
            date.setText("截止到" + userProfileBean.getMemberDeadline());
        }
        setOnClickListener(R.id.btn_commit);
    }

    @Override
    protected void initData() {
        // Runs asynchronously, and the callback only stores the bean, so nothing on screen changes
        // when it arrives.
        EasyHttp.get(this)
                .api(new SystemContentApi()
                        .setKey("member_fee"))
                .request(new HttpCallback<HttpData<SystemContentBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<SystemContentBean> data) {
                        systemContentBean = data.getData();

                    }
                });

    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_commit) {
            // Needs the fee request to have finished with a whole-number value, since parseInt
            // throws NumberFormatException otherwise. The round trip normalises the text, so
            // "0099" is passed on as "99", together with the constant 4.
            PaymentBottomDialogFragment.newInstance(Integer.parseInt(systemContentBean.getValue()) + "", 4).show(getSupportFragmentManager(), "PaymentBottomDialog");
        }
    }

    /**
     * Only the deadline text is redrawn; the avatar and name keep their earlier values. An empty
     * response changes nothing.
     */
    private void getUserProfile() {
        EasyHttp.get(this).api(new UserProfileApi()).request(new HttpCallback<HttpData<UserProfileBean>>(this) {
            @Override
            public void onSucceed(HttpData<UserProfileBean> data) {
                if (data.getData() != null) {
                    ShareManager.saveUserProfile(data.getData());
                    // show the refreshed deadline, not the one loaded at start
                    userProfileBean = data.getData();
                    date.setText("截止到" + userProfileBean.getMemberDeadline());
                }
            }
        });
    }

    /**
     * Any WeChatPayEvent triggers the refresh; the event's contents are not inspected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WeChatPayEvent event) {
        getUserProfile();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
