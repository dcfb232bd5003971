/*
 * Names the profile query endpoint and holds no request fields.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

//个人信息查询API
public class UserProfileApi implements IRequestApi {
    @Override
    public String getApi() {
        return "personController/getProfile";
    }
}
