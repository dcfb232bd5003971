/*
 * Requests one page of the user's fans, bounded by start and length.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

public class GetUserFansApi implements IRequestApi {

    /**
     * Both paging fields are Integer, so either stays null if its setter is never called.
     */
    private Integer start;
    private Integer length;

    public GetUserFansApi setStart(Integer start) {
        this.start = start;
        return this;
    }

    public GetUserFansApi setLength(Integer length) {
        this.length = length;
        return this;
    }

    @Override
    public String getApi() {
        return "userOperationController/getUserFans";
    }
}
