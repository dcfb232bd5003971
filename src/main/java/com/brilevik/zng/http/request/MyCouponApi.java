/*
 * Queries the user's coupons, filtered by one status code.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

//查询优惠券API
public class MyCouponApi implements IRequestApi {
    //优惠券状态
    private int status;

    /**
     * status is an int, so leaving it unset makes it read as 0.
     */
    public MyCouponApi setStatus(int status) {
        this.status = status;
        return this;
    }

    @Override
    public String getApi() {
        return "personController/myCoupon";
    }
}
