/*
 * Requests a phone verification code and states what the code is for.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

public class GetCodeApi implements IRequestApi {

    /**
     * These values are meant for setUsedTo; the used_to field is a plain String, so another value
     * could still be sent.
     */
    public final static String REGISTER = "1";
    public final static String LOGIN = "2";
    public final static String RESET = "3";
    public final static String BIND = "4";

    private String phone;
    /**
     * 1:注册 2:登录 3：重置 4：绑定
     */
    private String used_to;

    @Override
    public String getApi() {
        return "userController/phoneCode";
    }

    public GetCodeApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    /**
     * The camel-case setter writes the snake-case field, and the field name is what the server
     * sees.
     */
    public GetCodeApi setUsedTo(String usedTo) {
        this.used_to = usedTo;
        return this;
    }
}
