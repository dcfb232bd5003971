/*
 * Names the logout endpoint. The request object has no fields.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

//用户退出登录接口API
public class LogoutApi implements IRequestApi {

    @Override
    public String getApi() {
        return "userController/logout";
    }
}
