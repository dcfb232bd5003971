/*
 * Carries one code value for the deviceController/getSnoByWxCode endpoint. setCode returns the
 * same object so calls can chain.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

public class GetSnoCodeApi implements IRequestApi {

    private String code;

    public GetSnoCodeApi setCode(String code) {
        this.code = code;
        return this;
    }

    @Override
    public String getApi() {
        return "deviceController/getSnoByWxCode";
    }
}
