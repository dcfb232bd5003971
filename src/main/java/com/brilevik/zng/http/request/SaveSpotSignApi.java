/*
 * Signs the user in at one spot, named by spotId.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 签到
 */
public class SaveSpotSignApi implements IRequestApi {

    /**
     * spotId reads 0 when setSpotId is never called.
     */
    private int spotId;

    public SaveSpotSignApi setSpotId(int spotId) {
        this.spotId = spotId;
        return this;
    }

    @Override
    public String getApi() {
        return "userOperationController/saveSpotSign";
    }
}
