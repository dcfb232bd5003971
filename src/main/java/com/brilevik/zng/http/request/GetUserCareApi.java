package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * Requests one page of the user's followed items, filtered by a type code.
 */
public class GetUserCareApi implements IRequestApi {

    /**
     * start and length can stay null when unset. type is an int and reads 0 until setType runs,
     * and 0 is not among the codes the field note lists.
     */
    private Integer start;
    private Integer length;
    //关注类型 1为文案 2为热点打卡 3为打卡点热拍 4为营业点 5 商品
    private int type;

    public GetUserCareApi setStart(Integer start) {
        this.start = start;
        return this;
    }

    public GetUserCareApi setLength(Integer length) {
        this.length = length;
        return this;
    }

    public GetUserCareApi setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "userOperationController/getUserCare";
    }
}
