package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * @Description: 类型
 */
public class GetTypeByFatherIdApi implements IRequestApi {
    /**
     * 父类型
     */
    private int fatherId;

    /**
     * Returns this for chaining. If it is never called, fatherId stays at the int default of 0.
     */
    public GetTypeByFatherIdApi setFatherId(int fatherId) {
        // fatherId is also the parameter name the request sends, so renaming it changes the
        // request.
        this.fatherId = fatherId;
        return this;
    }

    /**
     * The path keeps the server's "Bu" spelling.
     */
    @Override
    public String getApi() {
        return "systemController/getTypeBuFatherId";
    }
}
