/*
 * Request whose endpoint is not fixed: getApi returns whatever path was set.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

public class AddressDateApi implements IRequestApi {

    private int shopId;
    /**
     * Kept out of the request parameters so that only shopId goes in the body.
     */
    @HttpIgnore
    private String path;

    @Override
    public String getApi() {
        return path;
    }

    /**
     * Set path before the request is sent, since getApi returns it as is.
     */
    public AddressDateApi setShopId(int shopId) {
        this.shopId = shopId;
        return this;
    }

    public AddressDateApi setPath(String path) {
        this.path = path;
        return this;
    }
}
