/*
 * Names the user info endpoint. The object has no fields.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 客户详细信息
 */
public class UserInfoApi implements IRequestApi {
    @Override
    public String getApi() {
        return "user/info";
    }
}
