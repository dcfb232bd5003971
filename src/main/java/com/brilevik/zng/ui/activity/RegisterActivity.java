/*
 * Registers an account with a phone number, an SMS code and a password. onClick first requires an
 * 11-digit phone for both buttons. It then either requests a code through GetCodeApi or hands the
 * three fields to submit. submit posts RegisterApi with the password MD5-hashed and, on success,
 * calls done to return the phone and the password as typed. codeUsedTo, submit and done are
 * protected, so a subclass can reuse this flow with another code purpose or request.
 */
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
import com.brilevik.zng.http.request.RegisterApi;
import com.brilevik.zng.http.response.RegisterBean;
import com.brilevik.zng.utils.ToolUtil;

/**
 * Register: an SMS code for the phone, then phone + code + password. On success the phone and the typed
 * password go back to the login screen, which logs in with them.
 */
public class RegisterActivity extends MyActivity {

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
        return R.layout.activity_register;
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
        // Both buttons share onClick, which tells them apart by view id.
        setOnClickListener(R.id.btn_get_code, R.id.btn_commit);
    }

    @Override
    protected void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View v) {
        String phone = mPhoneView.getText().toString();
        // The phone check runs before the id check, so neither asking for a code nor submitting
        // goes ahead unless the phone is exactly 11 characters long.
        if (phone.length() != 11) {
            toast(R.string.common_phone_input_error);
            return;
        }
        if (v.getId() == R.id.btn_get_code) {
            EasyHttp.post(this)
                    .api(new GetCodeApi().setPhone(phone).setUsedTo(codeUsedTo()))
                    .request(new HttpCallback<HttpData<Void>>(this) {
                        @Override
                        public void onSucceed(HttpData<Void> data) {
                            toast("验证码已发送");
                        }
                    });
            // Without this return, a get-code tap would fall through to submit.
            return;
        }
        // onClick passes the code and password on without checking their length.
        submit(phone, mCodeView.getText().toString(), mPasswordView.getText().toString());
    }

    /** What the SMS code is for. */
    protected String codeUsedTo() {
        return GetCodeApi.REGISTER;
    }

    protected void submit(String phone, String code, String password) {
        // Only the hash of the password is sent; the plain password stays captured in the callback
        // for done.
        EasyHttp.post(this)
                .api(new RegisterApi()
                        .setPhone(phone)
                        .setCode(code)
                        .setPassword(ToolUtil.md5(password)))
                .request(new HttpCallback<HttpData<RegisterBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<RegisterBean> data) {
                        done("注册成功", phone, password);
                    }
                });
    }

    /** Hands the phone and the typed password back to the login screen. */
    protected void done(String message, String phone, String password) {
        toast(message);
        // RESULT_OK with both extras is what the caller needs in order to log in, and finishing
        // right after delivers the result.
        setResult(RESULT_OK, new Intent().putExtra("phone", phone).putExtra("password", password));
        finish();
    }
}
