/*
 * Reports a device as lost, identified by its sno and an order number, both filled by chained
 * setters.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

//挂失设备API
public class LostDeviceApi implements IRequestApi {
    //设备序列号
    private String sno;
    //订单号
    private String orderno;

    /**
     * Both strings stay null unless set, and nothing here checks that either one is present.
     */
    public LostDeviceApi setSno(String sno) {
        this.sno = sno;
        return this;
    }

    public LostDeviceApi setOrderno(String orderno) {
        this.orderno = orderno;
        return this;
    }

    @Override
    public String getApi() {
        return "deviceController/lostDevice";
    }
}
