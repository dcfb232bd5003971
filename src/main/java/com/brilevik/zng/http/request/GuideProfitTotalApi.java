/*
 * Names the endpoint for the guide's total profit share and has no request fields.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 查询导游名下总分润
 */
public class GuideProfitTotalApi implements IRequestApi {
    @Override
    public String getApi() {
        return "guideController/getGuideProfitTotal";
    }
}
