package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * @Description: 类型
 */
public class getTypeBuFatherIdApi implements IRequestApi {
    /**
     * 父类型
     */
    private int fatherId;

    /**
     * Returns this for chaining. If it is never called, fatherId stays at the int default of 0.
     */
    public getTypeBuFatherIdApi setFatherId(int fatherId) {
        this.fatherId = fatherId;
        return this;
    }

    /**
     * The path keeps the "Bu" spelling of the class name, so renaming one does not rename the
     * other.
     */
    @Override
    public String getApi() {
        return "systemController/getTypeBuFatherId";
    }
}
