/*
 * Queries the user's bill entries as pages described by page and size.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

//用户账单查询API
public class UserMoneyChangeApi implements IRequestApi {
//起始页
    private int page;
    //页大小
    private int size;

    /**
     * Both ints read 0 until set, and the setters return this for chaining.
     */
    public UserMoneyChangeApi setPage(int page) {
        this.page = page;
        return this;
    }

    public UserMoneyChangeApi setSize(int size) {
        this.size = size;
        return this;
    }

    @Override
    public String getApi() {
        return "personController/getUserMoneyChange";
    }
}
