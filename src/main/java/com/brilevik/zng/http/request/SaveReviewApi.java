/*
 * Builds a comment request: the content, the item it belongs to, and reply details such as the
 * reply id, reply name, layer id and the replied user id, plus type and status flags. Each setter
 * returns this, so a caller chains only the fields it needs.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

public class SaveReviewApi implements IRequestApi {

    /**
     * reviewContent and replyName stay null when unset, while every int field here reads 0.
     */
    private String reviewContent;
    private int correlationId;
    private int replyId;
    private String replyName;
    private int layerId;
    private int replayUserId;
    /**
     * type and status read 0 until set, and the inline notes map 0 to a file comment and to not
     * muted.
     */
    private int type;//0是文件评论 1是用户信息评论
    private int status;//是否禁言 0不禁言 1禁言

    public SaveReviewApi setReviewContent(String reviewContent) {
        this.reviewContent = reviewContent;
        return this;
    }

    public SaveReviewApi setType(int type) {
        this.type = type;
        return this;
    }

    public SaveReviewApi setStatus(int status) {
        this.status = status;
        return this;
    }

    public SaveReviewApi setCorrelationId(int correlationId) {
        this.correlationId = correlationId;
        return this;
    }

    public SaveReviewApi setReplyId(int replyId) {
        this.replyId = replyId;
        return this;
    }

    public SaveReviewApi setReplyName(String replyName) {
        this.replyName = replyName;
        return this;
    }

    public SaveReviewApi setLayerId(int layerId) {
        this.layerId = layerId;
        return this;
    }

    public SaveReviewApi setReplayUserId(int replayUserId) {
        this.replayUserId = replayUserId;
        return this;
    }

    @Override
    public String getApi() {
        return "userReviewsController/saveReview/";
    }
}
