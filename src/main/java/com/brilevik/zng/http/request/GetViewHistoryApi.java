/*
 * Builds a paged request for the browsing history from a start page and a page size.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

//获取浏览记录API
public class GetViewHistoryApi implements IRequestApi {
    //查询的起始页
    private int start;
    //查询的页大小
    private int length;

    /**
     * Both values are int and stay 0 until set. The setters return this so they chain, and no
     * range check is done.
     */
    public GetViewHistoryApi setStart(int start) {
        this.start = start;
        return this;
    }

    public GetViewHistoryApi setLength(int length) {
        this.length = length;
        return this;
    }

    @Override
    public String getApi() {
        return "personController/getViewHistory";
    }
}
