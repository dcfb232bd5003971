/*
 * Holds one discount rule with its id, type, amount and each_no value. All four are read-only ints
 * that default to 0 when absent.
 */
package com.brilevik.zng.http.response;

/**
 * @Description: 优惠芝麻租规则
 */
public class DiscountRulesBean {
    private int amount;
    private int each_no;
    private int id;
    private int type;

    public int getAmount() {
        return amount;
    }

    public int getEach_no() {
        return each_no;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}
