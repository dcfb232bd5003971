/*
 * Asks for the user's trip list and declares no fields, only the endpoint path.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 行程列表
 */
public class GetUserTripApi implements IRequestApi {


    @Override
    public String getApi() {
        return "systemController/getUserTrip";
    }
}
