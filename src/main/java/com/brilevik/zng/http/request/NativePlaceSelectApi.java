/*
 * Fetches the list of regions whose parent has the given id.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

//获取省市区列表API
public class NativePlaceSelectApi implements IRequestApi {
    //上级地域id
    private int parentId;

    /**
     * parentId stays 0 until this is called. The setter returns this for chaining.
     */
    public NativePlaceSelectApi setParentId(int parentId) {
        this.parentId = parentId;
        return this;
    }

    @Override
    public String getApi() {
        return "userController/getNativePlaceSelect";
    }
}
