/*
 * Builds a withdrawal request under the guide controller and holds the amount to withdraw.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * @Description: 攻略提现
 */
public class WithdrawsApi implements IRequestApi {


    @Override
    public String getApi() {
        return "guideController/withdraws";
    }

    /**
     * 提现金额
     */
    private int money;

    /**
     * Returns this so the amount can be set inline while building the request. No check is made,
     * so zero or negative values pass through as given.
     */
    public WithdrawsApi setMoney(int money) {
        this.money = money;
        return this;
    }
}
