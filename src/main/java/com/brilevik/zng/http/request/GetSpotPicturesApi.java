/*
 * Describes a paged query for spot pictures. Chained setters fill two flags, a position, a label,
 * a page window and a user id, and getApi gives the endpoint path. Every setter returns this, so
 * one expression can build the whole request.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

public class GetSpotPicturesApi implements IRequestApi{

    // 1是 附近 2是 推荐
    private Integer isNoticed;
    /**
     * The flags, paging fields and userId are Integer, so they stay null when not set, unlike lat
     * and lng, which default to 0.0.
     */
    private Integer isNear;
    private double lat;
    private double lng;
    private String label;
    /**
     * start and length set the page window. Neither is checked here, so null or negative values
     * are kept as given.
     */
    private Integer start;
    private Integer length;
    private Integer userId;

    public GetSpotPicturesApi setIsNoticed(Integer isNoticed) {
        this.isNoticed = isNoticed;
        return this;
    }

    public GetSpotPicturesApi setIsNear(Integer isNear) {
        this.isNear = isNear;
        return this;
    }

    public GetSpotPicturesApi setLat(double lat) {
        this.lat = lat;
        return this;
    }

    public GetSpotPicturesApi setLng(double lng) {
        this.lng = lng;
        return this;
    }

    public GetSpotPicturesApi setLabel(String label) {
        this.label = label;
        return this;
    }

    public GetSpotPicturesApi setStart(Integer start) {
        this.start = start;
        return this;
    }

    public GetSpotPicturesApi setLength(Integer length) {
        this.length = length;
        return this;
    }

    public GetSpotPicturesApi setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String getApi() {
        return "userDynamicsController/getSpotPictures";
    }
}
