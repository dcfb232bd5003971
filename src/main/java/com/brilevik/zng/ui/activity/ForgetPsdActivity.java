package com.brilevik.zng.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.brilevik.zng.R;
import com.brilevik.zng.aop.SingleClick;
import com.brilevik.zng.common.MyActivity;
import com.brilevik.zng.helper.InputTextHelper;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.GetCodeApi;
import com.brilevik.zng.http.request.ResetPwdApi;
import com.brilevik.zng.utils.ToolUtil;

/**
 * 忘记密码：an SMS code for the phone, then phone + code + new password. On success the phone and
 * the typed password go back to the login screen, which logs in with them.
 */
public class ForgetPsdActivity extends MyActivity {

    @BindView(R.id.et_phone)
    EditText mPhoneView;
    @BindView(R.id.et_code)
    EditText mCodeView;
    @BindView(R.id.et_password)
    EditText mPasswordView;
    @BindView(R.id.btn_commit)
    AppCompatButton mCommitView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_psd;
    }

    @Override
    protected void initView() {
        // Same rule as the login screen: 11 digits of phone and at least 6 of password.
        InputTextHelper.with(this)
                .addView(mPhoneView)
                .addView(mCodeView)
                .addView(mPasswordView)
                .setMain(mCommitView)
                .setListener(helper -> mPhoneView.getText().length() == 11 && mPasswordView.getText().length() >= 6)
                .build();
        setOnClickListener(R.id.btn_get_code, R.id.btn_commit);
    }

    @Override
    protected void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View v) {
        String phone = mPhoneView.getText().toString();
        if (phone.length() != 11) {
            toast(R.string.common_phone_input_error);
            return;
        }
        if (v.getId() == R.id.btn_get_code) {
            EasyHttp.post(this)
                    .api(new GetCodeApi().setPhone(phone).setUsedTo(GetCodeApi.RESET))
                    .request(new HttpCallback<HttpData<Void>>(this) {
                        @Override
                        public void onSucceed(HttpData<Void> data) {
                            toast("验证码已发送");
                        }
                    });
            return;
        }
        String password = mPasswordView.getText().toString();
        EasyHttp.post(this)
                .api(new ResetPwdApi()
                        .setPhone(phone)
                        .setCode(mCodeView.getText().toString())
                        .setNpwd(ToolUtil.md5(password)))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        toast("密码已重置");
                        setResult(RESULT_OK, new Intent().putExtra("phone", phone).putExtra("password", password));
                        finish();
                    }
                });
    }
}
