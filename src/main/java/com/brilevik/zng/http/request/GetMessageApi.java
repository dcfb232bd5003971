/*
 * Fetches the current user's messages and takes no parameters.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

public class GetMessageApi implements IRequestApi {

    @Override
    public String getApi() {
        return "personController/getMessage";
    }
}
