/*
 * Fetches system content selected by a String key.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

//按key获取系统内容
public class SystemContentApi implements IRequestApi {

    /**
     * key stays null when unset, and no check is made that it is non-empty.
     */
    private String key;

    public SystemContentApi setKey(String key) {
        this.key = key;
        return this;
    }

    @Override
    public String getApi() {
        return "systemController/getSystemContent";
    }
}
