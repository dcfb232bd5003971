package com.brilevik.zng.http.response;

/**
 * One withdrawal application of the guide programme. amount is in fen.
 */
public class WithdrawalsListBean {

    /**
     * createTime : 2021-01-01 12:00:00
     * amount : 1000
     * status : 0
     */

    private String createTime;
    private int amount;
    /**
     * 0：申请中 1：已通过 2：已拒绝
     */
    private int status;

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    /**
     * In fen: the sample 1000 is 10.00 yuan.
     */
    public int getAmount() {
        return amount;
    }

    /**
     * Also 0 when absent, which reads as 申请中.
     */
    public int getStatus() {
        return status;
    }
}
