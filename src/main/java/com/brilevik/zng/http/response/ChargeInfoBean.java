/*
 * Describes one recharge option: the amount paid, the extra credited, a gift and a coupon note.
 * Only the comment text is null-guarded, and the numeric fields default to 0 when unset.
 */
package com.brilevik.zng.http.response;

public class ChargeInfoBean {

    /**
     * 充值金额
     */
    private int amount;
    /**
     * 赠送额
     */
    private int charge;
    /**
     * 赠送的优惠券
     */
    private String comment;
    /**
     * 赠送
     */
    private int give;

    public int getAmount() {
        return amount;
    }

    public int getCharge() {
        return charge;
    }

    public String getComment() {
        return comment == null ? "" : comment;
    }

    public int getGive() {
        return give;
    }
}
