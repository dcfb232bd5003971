/*
 * Builds a WeChat Pay request from the server's prepay data and hands it to the WeChat app through
 * the Open SDK.
 */
package com.brilevik.zng.utils;

import android.content.Context;

import com.brilevik.zng.http.response.WxPayInfoBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PayUtils {
    public static final String APP_ID = "YOUR_WX_APP_ID";
    public static IWXAPI api;

    public static void toWxpay(Context context, WxPayInfoBean wxPayInfoBean) {
        // Each call creates and registers a new API object, replacing the shared static reference.
        api = WXAPIFactory.createWXAPI(context, APP_ID, false);
        api.registerApp(APP_ID);
        PayReq request = new PayReq();
        // appId is taken from the server response, while registration above uses the APP_ID
        // constant.
        request.appId = wxPayInfoBean.getPay().getAppid();
        request.packageValue = "Sign=WXPay";
        // The remaining variable fields are copied unchanged from the response's pay object, so
        // getPay() must not return null.
        request.nonceStr = wxPayInfoBean.getPay().getNonce_str();
        request.sign = wxPayInfoBean.getPay().getSign();
        request.signType = "MD5";
        request.timeStamp = wxPayInfoBean.getPay().getTimestamp();
        request.prepayId = wxPayInfoBean.getPay().getPrepay_id();
        request.partnerId = "YOUR_WX_PARTNER_ID";
        api.sendReq(request);
    }

}
