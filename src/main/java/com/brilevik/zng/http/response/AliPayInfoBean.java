/*
 * Holds the order number and payment data string returned for an Alipay payment. Both getters
 * return "" instead of null.
 */
package com.brilevik.zng.http.response;

public class AliPayInfoBean {

    /**
     * 订单
     */
    private String orderno;
    /**
     * 支付data
     */
    private String pay;

    public String getOrderno() {
        return orderno == null ? "" : orderno;
    }

    public String getPay() {
        return pay == null ? "" : pay;
    }
}
