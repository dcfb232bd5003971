/*
 * Names the endpoint that returns the user's sign-in info and declares no fields.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

//获取用户签到信息API
public class SignControllerApi implements IRequestApi {

    @Override
    public String getApi() {
        return "userSignController/getUserSign";
    }
}
