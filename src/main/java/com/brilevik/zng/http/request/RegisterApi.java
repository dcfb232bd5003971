package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * Register: phone number, the SMS code sent for REGISTER, and the password (sent as ToolUtil.md5 of
 * the typed text, as login sends it).
 */
public class RegisterApi implements IRequestApi {

    /**
     * These field names are the parameter names sent to the server.
     */
    private String phone;
    private String code;
    private String password;

    @Override
    public String getApi() {
        return "userController/register";
    }

    public RegisterApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public RegisterApi setCode(String code) {
        this.code = code;
        return this;
    }

    /**
     * Takes the hashed form, matching what LoginApi later sends.
     */
    public RegisterApi setPassword(String password) {
        this.password = password;
        return this;
    }
}
