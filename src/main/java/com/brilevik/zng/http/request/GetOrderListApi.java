/*
 * Lists advertising orders filtered by one status code.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * status 0：全部 2：已生效 5：已完成 9：已取消
 */
public class GetOrderListApi implements IRequestApi {

    /**
     * As an int, this defaults to 0 (the "all" case above) when setStatus is never called.
     */
    private int status;

    @Override
    public String getApi() {
        return "adController/getOrderList";
    }

    public GetOrderListApi setStatus(int status) {
        this.status = status;
        return this;
    }
}
