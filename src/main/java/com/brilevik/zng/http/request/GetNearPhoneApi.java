/*
 * Looks up phone entries near a point given as longitude and latitude.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

public class GetNearPhoneApi implements IRequestApi {
    /**
     * Both are primitive doubles, so an unset coordinate goes out as 0.0.
     */
    private double lng;
    private double lat;

    @Override
    public String getApi() {
        return "systemController/getNearPhone";
    }

    public GetNearPhoneApi setLat(double lat) {
        this.lat = lat;
        return this;
    }

    public GetNearPhoneApi setLng(double lng) {
        this.lng = lng;
        return this;
    }
}
