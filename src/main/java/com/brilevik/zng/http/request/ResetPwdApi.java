/*
 * Builds a password reset request from a phone number, a new password and a code, each set through
 * a chained setter.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

public class ResetPwdApi implements IRequestApi {
//用户忘记密码重置密码
    private String phone;

    /**
     * npwd holds the new password. None of the three values is checked here, so each stays null if
     * it is not set.
     */
    private String npwd;

    private String code;

    public ResetPwdApi setCode(String code) {
        this.code = code;
        return this;
    }

    public ResetPwdApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public ResetPwdApi setNpwd(String npwd) {
        this.npwd = npwd;
        return this;
    }

    @Override
    public String getApi() {
        return "userController/resetPwd";
    }
}
