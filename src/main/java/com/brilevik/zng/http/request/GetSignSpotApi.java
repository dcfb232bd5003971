/*
 * Builds the request for sign-in spots near a position. Chained setters fill the latitude,
 * longitude, province and city, and getApi names the endpoint that receives them.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 签到热点
 */
public class GetSignSpotApi implements IRequestApi {

    /**
     * The coordinates are primitive doubles, so unset ones read as 0.0 rather than being absent.
     */
    private double lat;
    private double lng;
    private String prov;
    private String city;

    public GetSignSpotApi setLat(double lat) {
        this.lat = lat;
        return this;
    }

    public GetSignSpotApi setLng(double lng) {
        this.lng = lng;
        return this;
    }

    public GetSignSpotApi setProv(String prov) {
        this.prov = prov;
        return this;
    }

    public GetSignSpotApi setCity(String city) {
        this.city = city;
        return this;
    }

    @Override
    public String getApi() {
        return "userOperationController/getSignSpot";
    }
}
