/*
 * Requests one page of the user's likes using start and length.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

public class GetUserLikesApi implements IRequestApi {

    /**
     * Both are Integer, so an unset value stays null rather than 0.
     */
    private Integer start;
    private Integer length;

    public GetUserLikesApi setStart(Integer start) {
        this.start = start;
        return this;
    }

    public GetUserLikesApi setLength(Integer length) {
        this.length = length;
        return this;
    }

    @Override
    public String getApi() {
        return "userOperationController/getUserLikes";
    }
}
