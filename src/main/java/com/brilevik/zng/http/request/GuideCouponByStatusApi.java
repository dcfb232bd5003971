/*
 * Names the endpoint that queries guide coupons by status. The object itself declares no fields.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 按状态查询导游优惠券
 */
public class GuideCouponByStatusApi implements IRequestApi {
    @Override
    public String getApi() {
        return "guideController/getGuideCouponByStatus";
    }
}
