/*
 * Carries the order number of a single borrow, which reads back as "" when absent.
 */
package com.brilevik.zng.http.response;

public class BorrowOneBean {

    /**
     * 订单号
     */
    private String orderno;

    public String getOrderno() {
        return orderno == null ? "" : orderno;
    }
}
