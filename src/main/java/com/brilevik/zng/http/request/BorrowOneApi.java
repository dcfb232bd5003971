/*
 * Borrow request for one unit, naming the device number, side, type and an optional user coupon
 * id.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

public class BorrowOneApi implements IRequestApi {

    private String sno;
    private String side;
    /**
     * As a primitive int, type is sent as 0 when setType is never called.
     */
    private int type;
    private String userCouponId;

    @Override
    public String getApi() {
        return "deviceController/borrowOne";
    }

    public BorrowOneApi setSno(String sno) {
        this.sno = sno;
        return this;
    }

    public BorrowOneApi setSide(String side) {
        this.side = side;
        return this;
    }

    public BorrowOneApi setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * Stays null when no coupon is used.
     */
    public BorrowOneApi setUserCouponId(String userCouponId) {
        this.userCouponId = userCouponId;
        return this;
    }
}
