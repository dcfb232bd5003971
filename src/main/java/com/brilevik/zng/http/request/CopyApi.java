/*
 * Request type with no fields, so it carries no parameters.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

public class CopyApi implements IRequestApi {

    @Override
    public String getApi() {
        return "";
    }
}
