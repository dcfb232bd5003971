/*
 * Builds a wallet charge request from an order number, pay type, amount, purpose and a 0-or-1 type
 * flag. Every setter returns this for chaining.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

public class PayInfoApi implements IRequestApi {
    //订单号
    private String order_no;

    //支付类型
    private String pay_type;
    //支付金额
    private String amount;
    //支付用途
    private String used_to;
    //0是 1否
    private int type;

    /**
     * amount is held as a String, so its format is whatever the caller passes; no parsing or check
     * happens here.
     */
    public PayInfoApi setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public PayInfoApi setUsed_to(String used_to) {
        this.used_to = used_to;
        return this;
    }

    public PayInfoApi setPay_type(String pay_type) {
        this.pay_type = pay_type;
        return this;
    }

    /**
     * type stays 0 until set, and the field note reads 0 as yes.
     */
    public PayInfoApi setType(int type) {
        this.type = type;
        return this;
    }

    public PayInfoApi setOrder_no(String order_no) {
        this.order_no = order_no;
        return this;
    }

    @Override
    public String getApi() {
        return "walletController/charge";
    }
}
