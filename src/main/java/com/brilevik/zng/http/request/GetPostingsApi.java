/*
 * Lists postings in a community. It can filter by location, nearness and followed users, and pages
 * with start and length.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

public class GetPostingsApi implements IRequestApi {

    /**
     * communityId, lat and lng are primitives that go out as 0 or 0.0 when unset.
     */
    private int communityId;
    private double lat;
    private double lng;
    /**
     * The other four are boxed and stay null until their setters are called.
     */
    private Integer isNear;
    private Integer start;
    private Integer length;
    private Integer isNoticed;

    @Override
    public String getApi() {
        return "userDynamicsController/getPostings";
    }

    public GetPostingsApi setCommunityId(int communityId) {
        this.communityId = communityId;
        return this;
    }

    /**
     * Setters chain and store values unchecked, so swapping latitude and longitude would go
     * unnoticed here.
     */
    public GetPostingsApi setLat(double lat) {
        this.lat = lat;
        return this;
    }

    public GetPostingsApi setLng(double lng) {
        this.lng = lng;
        return this;
    }

    public GetPostingsApi setIsNear(Integer isNear) {
        this.isNear = isNear;
        return this;
    }

    public GetPostingsApi setStart(Integer start) {
        this.start = start;
        return this;
    }

    public GetPostingsApi setLength(Integer length) {
        this.length = length;
        return this;
    }

    public GetPostingsApi setIsNoticed(Integer isNoticed) {
        this.isNoticed = isNoticed;
        return this;
    }
}
