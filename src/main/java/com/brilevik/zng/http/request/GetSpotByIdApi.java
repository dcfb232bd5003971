/*
 * Asks for one spot's details by its numeric id, which the single chained setter fills.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 根据id获取热点信息
 */
public class GetSpotByIdApi implements IRequestApi {

    /**
     * Reads 0 when setId is never called.
     */
    private int id;

    public GetSpotByIdApi setId(int id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "systemController/getSpotById";
    }
}
