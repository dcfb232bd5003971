/*
 * Names the endpoint for the user's spot sign-ins and carries no parameters of its own.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

public class GetUserSpotSignApi implements IRequestApi {
    @Override
    public String getApi() {
        return "userOperationController/getUserSpotSign";
    }
}
