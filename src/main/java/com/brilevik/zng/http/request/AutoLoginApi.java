/*
 * Login through a third-party account, sending its open id, type, display name and avatar to a
 * fixed user endpoint. Chained setters return this.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

public class AutoLoginApi implements IRequestApi {

    /**
     * These values are meant for setType, but type is a plain String, so nothing keeps another
     * value from being sent.
     */
    public final static String OPEN_TYPE_QQ = "qq";
    public final static String OPEN_TYPE_WX = "wx";
    public final static String OPEN_TYPE_WB = "wb";

    private String name;
    private String head;
    private String open_id;
    private String type;

    @Override
    public String getApi() {
        return "userController/autoLogin";
    }

    public AutoLoginApi setType(String type) {
        this.type = type;
        return this;
    }

    public AutoLoginApi setName(String name) {
        this.name = name;
        return this;
    }

    public AutoLoginApi setHead(String head) {
        this.head = head;
        return this;
    }

    public AutoLoginApi setOpen_id(String open_id) {
        this.open_id = open_id;
        return this;
    }

}
