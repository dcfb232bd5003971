/*
 * Marks received comments as read, either one by id or all through the all flag.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

//设置收到的评论为已读
public class ReadReviewsToMeApi implements IRequestApi {

    /**
     * Both fields stay 0 until their setters run, and the setters return this so they chain.
     */
    private int all;
    private int id;

    public ReadReviewsToMeApi setAll(int all) {
        this.all = all;
        return this;
    }

    public ReadReviewsToMeApi setId(int id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "userReviewsController/readReviewsToMe";
    }
}
