/*
 * Queries the borrow records one page at a time.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

//查询我的借用记录API
public class UseRecordInfoApi implements IRequestApi {
//查询页码
    private int page;

    /**
     * page reads 0 if it is never set. Only a page number is held, with no page size field.
     */
    public UseRecordInfoApi setPage(int page) {
        this.page = page;
        return this;
    }
    @Override
    public String getApi() {
        return "personController/queryBorrow";
    }
}
