/*
 * Lists communities or types below one parent id.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

public class GetCommunityOrTypeApi implements IRequestApi {

    /**
     * This is a primitive int, so the request goes out with 0 if setFatherId is never called.
     */
    private int fatherId;

    @Override
    public String getApi() {
        return "userCommunityController/getCommunityOrType";
    }

    public GetCommunityOrTypeApi setFatherId(int fatherId) {
        this.fatherId = fatherId;
        return this;
    }
}
