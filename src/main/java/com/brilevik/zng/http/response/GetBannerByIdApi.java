/*
 * Requests a banner's detail by id. setId returns this for chaining and stores the id with no
 * range check, so an id that is never set stays 0.
 */
package com.brilevik.zng.http.response;

import com.hjq.http.config.IRequestApi;

/**
 * @Description: 获取Banner详情
 */
public class GetBannerByIdApi implements IRequestApi {

    @Override
    public String getApi() {
        return "systemController/getBannerById";
    }

    /**
     * id
     */
    private int id;

    public GetBannerByIdApi setId(int id) {
        this.id = id;
        return this;
    }
}
