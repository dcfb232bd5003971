/*
 * Hot-recommendation feed query with coordinates, optional near-me and followed-only flags, and
 * start/length paging.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

public class GetHotRecommendApi implements IRequestApi {

    /**
     * lat and lng are primitive doubles and go out as 0.0 if never set, so the caller should set
     * both before any location-based query.
     */
    private double lng;
    private double lat;
    /**
     * isNear and isNoticed are boxed and stay null when not set, unlike start and length, which
     * default to 0.
     */
    private Integer isNear;
    private Integer isNoticed;
    private int start;
    private int length;

    @Override
    public String getApi() {
        return "userDynamicsController/getHotRecommend";
    }

    public GetHotRecommendApi setIsNoticed(Integer isNoticed) {
        this.isNoticed = isNoticed;
        return this;
    }

    public GetHotRecommendApi setIsNear(Integer isNear) {
        this.isNear = isNear;
        return this;
    }

    public GetHotRecommendApi setLat(double lat) {
        this.lat = lat;
        return this;
    }

    public GetHotRecommendApi setLng(double lng) {
        this.lng = lng;
        return this;
    }

    public GetHotRecommendApi setStart(int start) {
        this.start = start;
        return this;
    }

    public GetHotRecommendApi setLength(int length) {
        this.length = length;
        return this;
    }
}
