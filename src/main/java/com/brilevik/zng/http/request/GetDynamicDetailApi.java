/*
 * Fetches the detail of one dynamic post by its id.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

public class GetDynamicDetailApi implements IRequestApi {

    /**
     * As an int, this defaults to 0 when setId is not called.
     */
    private int id;

    @Override
    public String getApi() {
        return "userDynamicsController/getDynamicDetail";
    }

    public GetDynamicDetailApi setId(int id) {
        this.id = id;
        return this;
    }
}
