/*
 * Updates the profile name through one chained setter.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

//个人信息更新API
public class UptProfileApi implements IRequestApi {

    /**
     * name stays null until setName runs, and no length or empty check is made.
     */
    private String name;

    public UptProfileApi setName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public String getApi() {
        return "personController/uptProfile";
    }
}
