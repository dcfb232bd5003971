package com.brilevik.zng.ui.activity;

import com.brilevik.zng.R;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.GetCodeApi;
import com.brilevik.zng.http.request.ResetPwdApi;
import com.brilevik.zng.utils.ToolUtil;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

/**
 * Forgotten password: an SMS code for the phone, then phone + code + new password. On success the phone and
 * the typed password go back to the login screen, which logs in with them.
 */
public class ForgetPsdActivity extends RegisterActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_psd;
    }

    @Override
    protected String codeUsedTo() {
        // Sets the purpose sent with the inherited SMS code request to RESET rather than
        // registration.
        return GetCodeApi.RESET;
    }

    @Override
    protected void submit(String phone, String code, String password) {
        // Only the MD5 of the new password is sent. The plain password is kept for done, so the
        // login screen can log in with it.
        EasyHttp.post(this)
                .api(new ResetPwdApi()
                        .setPhone(phone)
                        .setCode(code)
                        .setNpwd(ToolUtil.md5(password)))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        done("密码已重置", phone, password);
                    }
                });
    }
}
