/*
 * Returns a device, given its sno and the side letter of the cabinet it goes into.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

//退还设备
public class ReturnDeviceApi implements IRequestApi {
    //序列号
    private String sno;

    //A路边箱第一个柜子，B路边箱第2个柜子
    private String side;

    /**
     * side is stored as given, with no check that it is A or B. Both strings stay null until set.
     */
    public ReturnDeviceApi setSno(String sno) {
        this.sno = sno;
        return this;
    }

    public ReturnDeviceApi setSide(String side) {
        this.side = side;
        return this;
    }

    @Override
    public String getApi() {
        return "deviceController/returnDevice";
    }
}
