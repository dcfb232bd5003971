/*
 * Names the guide coupon list endpoint and carries no parameters.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 导游优惠券列表
 */
public class GuideCouponApi implements IRequestApi {
    @Override
    public String getApi() {
        return "guideController/getGuideCoupon";
    }
}
