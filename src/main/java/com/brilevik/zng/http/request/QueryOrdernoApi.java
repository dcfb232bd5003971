/*
 * Asks for the payment status of one order, keyed by its order number.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

//查询支付状态
public class QueryOrdernoApi implements IRequestApi {
    //订单号
    private String orderno;

    /**
     * orderno stays null until set. The setter returns this to allow chaining.
     */
    public QueryOrdernoApi setOrderno(String orderno) {
        this.orderno = orderno;
        return this;
    }

    @Override
    public String getApi() {
        return "deviceController/queryOrderno";
    }
}
