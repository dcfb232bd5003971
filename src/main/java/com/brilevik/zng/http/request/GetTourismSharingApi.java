/*
 * Builds a paged query for spot moments from near and noticed flags, a position, and a start and
 * length window, all set through chained setters.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 热点瞬间
 */
public class GetTourismSharingApi implements IRequestApi {

    // 1是 附近 2是 推荐
    private Integer isNoticed;
    /**
     * The two flags are Integer and may stay null, while the coordinates are primitives that
     * default to 0.0.
     */
    private Integer isNear;
    private double lat;
    private double lng;
    /**
     * start and length are int here, so an unset page window reads as 0 and 0 rather than null.
     */
    private int start;
    private int length;

    public GetTourismSharingApi setIsNoticed(Integer isNoticed) {
        this.isNoticed = isNoticed;
        return this;
    }

    public GetTourismSharingApi setIsNear(Integer isNear) {
        this.isNear = isNear;
        return this;
    }

    public GetTourismSharingApi setLat(double lat) {
        this.lat = lat;
        return this;
    }

    public GetTourismSharingApi setLng(double lng) {
        this.lng = lng;
        return this;
    }

    public GetTourismSharingApi setStart(int start) {
        this.start = start;
        return this;
    }

    public GetTourismSharingApi setLength(int length) {
        this.length = length;
        return this;
    }

    @Override
    public String getApi() {
        return "userDynamicsController/getTourismSharing";
    }
}
