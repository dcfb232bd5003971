/*
 * Fetches configuration selected by a numeric type.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

//获取配置信息
public class SystemConfigApi implements IRequestApi {

    /**
     * type reads 0 until setType runs. The setter returns this for chaining.
     */
    private int type;

    public SystemConfigApi setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "systemController/getSystemConfig";
    }
}
