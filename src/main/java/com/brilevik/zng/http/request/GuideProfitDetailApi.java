/*
 * Names the endpoint for the guide's profit-share records. No fields are declared.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 导游分润记录
 */
public class GuideProfitDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        return "guideController/getGuideProfitDetail";
    }
}
