/*
 * Signs a user in either with an 11-digit phone number and password or through WeChat, and opens
 * MainActivity once the server returns a LoginBean. Both paths share one success routine: the
 * returned token and uid are added as global EasyHttp headers, the user is saved through
 * ShareManager, and this screen finishes. The forgot-password and register screens return a phone
 * and password that are put into the fields before a login is fired straight away. A WeChat login
 * goes from onClick through UmengClient to the listener callbacks, then to autoLogin, which swaps
 * the platform profile for an app session.
 */
package com.brilevik.zng.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.brilevik.zng.R;
import com.brilevik.zng.aop.SingleClick;
import com.brilevik.zng.common.MyActivity;
import com.brilevik.zng.helper.InputTextHelper;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.AutoLoginApi;
import com.brilevik.zng.http.request.LoginApi;
import com.brilevik.zng.http.response.LoginBean;
import com.brilevik.zng.other.AppConfig;
import com.brilevik.zng.umeng.Platform;
import com.brilevik.zng.umeng.UmengClient;
import com.brilevik.zng.umeng.UmengLogin;
import com.brilevik.zng.utils.ShareManager;
import com.brilevik.zng.utils.ToolUtil;

public class LoginActivity extends MyActivity implements UmengLogin.OnLoginListener {

    @BindView(R.id.et_login_phone)
    EditText mPhoneView;
    @BindView(R.id.et_login_password)
    EditText mPasswordView;
    @BindView(R.id.btn_login_commit)
    AppCompatButton mCommitView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // The commit button is tied to both fields, and the listener returns true only when the
        // phone has exactly 11 characters and the password at least 6; for example, a 10-digit
        // phone fails the check.
        InputTextHelper.with(this)
                .addView(mPhoneView)
                .addView(mPasswordView)
                .setMain(mCommitView)
                .setListener(helper -> mPhoneView.getText().toString().length() == 11 && mPasswordView.getText().toString().length() >= 6)
                .build();

        setOnClickListener(R.id.tv_login_forget, R.id.btn_login_commit, R.id.btn_to_register, R.id.btn_login_wx, R.id.btn_login_qq);

        // In debug builds the fields are filled with an 11-character phone and an 8-character
        // password, so the input check passes and a login can be sent at once.
        if (AppConfig.isDebug()) {
            mPhoneView.setText("12345678901");
            mPasswordView.setText("password");
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    @SingleClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login_forget:
                // When the reset screen returns RESULT_OK with data, its phone and password fill
                // the fields and a login is sent by calling onClick with the commit button
                // directly.
                startActivityForResult(ForgetPsdActivity.class, (resultCode, data) -> {
                    if (resultCode == RESULT_OK && data != null) {
                        mPhoneView.setText(data.getStringExtra("phone"));
                        mPasswordView.setText(data.getStringExtra("password"));
                        onClick(mCommitView);
                    }
                });
                break;
            case R.id.btn_to_register:
                // Same flow as the forgot-password case: a successful registration logs in at once
                // with the credentials it returns.
                startActivityForResult(RegisterActivity.class, (resultCode, data) -> {
                    if (resultCode == RESULT_OK && data != null) {
                        mPhoneView.setText(data.getStringExtra("phone"));
                        mPasswordView.setText(data.getStringExtra("password"));
                        onClick(mCommitView);
                    }
                });
                break;
            case R.id.btn_login_commit:
                // The length is checked again here because the result callbacks above call onClick
                // directly and skip the button's enabled state.
                if (mPhoneView.getText().toString().length() != 11) {
                    toast(R.string.common_phone_input_error);
                    break;
                }
                // Login type "1" is the password login, and the password is sent as its MD5 hash
                // rather than as plain text.
                EasyHttp.post(this)
                        .api(new LoginApi()
                        .setLoginType("1")
                        .setAccount(mPhoneView.getText().toString())
                        .setPassword(ToolUtil.md5(mPasswordView.getText().toString())))
                        .request(new HttpCallback<HttpData<LoginBean>>(this) {
                            
                            @Override
                            public void onSucceed(HttpData<LoginBean> data) {
                                // Adding token and uid to the global EasyConfig headers makes
                                // every later EasyHttp request carry this session; the uid is
                                // turned into a string by concatenating it with "".
                                EasyConfig.getInstance().addHeader("token",data.getData().getToken());
                                EasyConfig.getInstance().addHeader("uid",data.getData().getUid()+"");
                                ShareManager.saveUserInfo(data.getData());
                                startActivity(MainActivity.class);
                                toast("登录成功");
                                // Finishing after starting MainActivity takes this screen off the
                                // back stack, so pressing back from the main screen does not come
                                // back here.
                                finish();
                            }
                        });
                break;
            case R.id.btn_login_wx:
                // The early return skips showDialog, so no loading dialog is left open when WeChat
                // is not installed.
                if(!UmengClient.isAppInstalled(this, Platform.WECHAT)) {
                    toast("请先安装微信");
                    return;
                }
                // This dialog is hidden in autoLogin once the platform reports success, or when it
                // reports a cancel or an error.
                showDialog();
                UmengClient.login(this, Platform.WECHAT, this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRightClick(View view) {
        toast("你点击了");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 回调结果交给 SDK 处理
        UmengClient.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * {@link UmengLogin.OnLoginListener}
     */
    @Override
    public void onSucceed(Platform platform, UmengLogin.LoginData data) {
        // Only WeChat is passed on, with platform type "wx"; any other platform does nothing here.
        switch (platform) {
            case WECHAT:
                autoLogin(data.getAvatar(),data.getName(),data.getId(),"wx");
                break;
            default:
                break;
        }
    }
    @Override
    public void onCancel(Platform platform) {
        hideDialog();
    }
    @Override
    public void onError(Platform platform, Throwable t) {
        hideDialog();
        toast("第三方登录出错：" + t.getMessage());
    }


    /**
     * 第三方自动注册
     */
    private void autoLogin(String img,String name,String open_id,String type) {
        hideDialog();
        // The WeChat avatar, nickname and platform user id are sent as head, name and open_id, so
        // the server can register or match the account.
        EasyHttp.post(this).api(new AutoLoginApi().setHead(img).setName(name).setOpen_id(open_id).setType(type)).request(new HttpCallback<HttpData<LoginBean>>(this) {

            @Override
            public void onSucceed(HttpData<LoginBean> data) {
                // Same session setup as the password login: headers, saved user, MainActivity,
                // then finish.
                EasyConfig.getInstance().addHeader("token",data.getData().getToken());
                EasyConfig.getInstance().addHeader("uid",data.getData().getUid()+"");
                ShareManager.saveUserInfo(data.getData());
                startActivity(MainActivity.class);
                toast("登录成功");
                finish();
            }
        });
    }
}
