/*
 * Review list for a dynamic post, a question or a reply. It picks the target by correlationId and
 * type, and can be narrowed to one user, reply or layer. It pages with start and length.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

public class GetReviewsApi implements IRequestApi {

    /**
     * correlationId and type are ints, so they default to 0 when unset; 0 is not among the
     * documented type choices.
     */
    private int correlationId;
    /**
     * 1：动态 2：问答 3：回复
     */
    private int type;
    /**
     * 0：全部 1：只看他
     */
    private Integer orderType;
    /**
     * replyId and layerId are boxed and stay null unless set.
     */
    private Integer replyId;
    private Integer layerId;
    /**
     * 选填，只看谁的 为空则是全部 显示作者数据使用
     */
    private Integer userId;
    private Integer start;
    private Integer length;

    @Override
    public String getApi() {
        return "userReviewsController/getReviews";
    }

    public GetReviewsApi setCorrelationId(int correlationId) {
        this.correlationId = correlationId;
        return this;
    }

    public GetReviewsApi setType(int type) {
        this.type = type;
        return this;
    }

    public GetReviewsApi setReplyId(Integer replyId) {
        this.replyId = replyId;
        return this;
    }

    public GetReviewsApi setLayerId(Integer layerId) {
        this.layerId = layerId;
        return this;
    }

    /**
     * orderType is stored as given; nothing checks it against the documented 0 and 1.
     */
    public GetReviewsApi setOrderType(Integer orderType) {
        this.orderType = orderType;
        return this;
    }

    public GetReviewsApi setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }

    /**
     * The paging fields are boxed, so an unset start or length stays null instead of becoming 0.
     */
    public GetReviewsApi setStart(Integer start) {
        this.start = start;
        return this;
    }

    public GetReviewsApi setLength(Integer length) {
        this.length = length;
        return this;
    }
}
