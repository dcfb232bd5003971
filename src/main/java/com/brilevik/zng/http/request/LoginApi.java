package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * Password login. loginType "1" is phone number + password; the password is sent already hashed
 * with ToolUtil.md5.
 */
public class LoginApi implements IRequestApi {

    /**
     * These field names are the parameter names sent to the server.
     */
    private String loginType;
    private String account;
    private String password;

    @Override
    public String getApi() {
        return "userController/login";
    }

    public LoginApi setLoginType(String loginType) {
        // Only "1" (phone and password) is described; other values are passed on unchecked.
        this.loginType = loginType;
        return this;
    }

    public LoginApi setAccount(String account) {
        this.account = account;
        return this;
    }

    public LoginApi setPassword(String password) {
        this.password = password;
        return this;
    }
}
