/*
 * Request for applying for a coupon, posted to a fixed guide endpoint. Chained setters fill the
 * coupon id and the applicant's name, phone, introduction, work and apply number, and each setter
 * returns this.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

public class ApplyCouponApi implements IRequestApi {

    /**
     * The field names become the parameter names sent, so snake-case names such as coupon_id must
     * stay as they are.
     */
    private String coupon_id;
    private String name;
    private String phone;
    private String introduction;
    private String work;
    private String apply_number;

    @Override
    public String getApi() {
        return "guideController/applyCoupon";
    }

    public ApplyCouponApi setName(String name) {
        this.name = name;
        return this;
    }

    public ApplyCouponApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public ApplyCouponApi setIntroduction(String introduction) {
        this.introduction = introduction;
        return this;
    }

    public ApplyCouponApi setWork(String work) {
        this.work = work;
        return this;
    }

    public ApplyCouponApi setApply_number(String apply_number) {
        this.apply_number = apply_number;
        return this;
    }

    public ApplyCouponApi setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
        return this;
    }
}
