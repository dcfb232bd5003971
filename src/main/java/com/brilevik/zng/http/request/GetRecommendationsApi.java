/*
 * Recommendation list with an optional spot name filter and start/length paging.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

public class GetRecommendationsApi implements IRequestApi {

    /**
     * All three fields may be null, so any filter or page value that is not set stays unset
     * instead of taking a default number.
     */
    private Integer start;
    private Integer length;
    private String  spotName;

    @Override
    public String getApi() {
        return "userDynamicsController/getRecommendations";
    }

    public GetRecommendationsApi setSpotName(String spotName) {
        this.spotName = spotName;
        return this;
    }

    public GetRecommendationsApi setStart(Integer start) {
        this.start = start;
        return this;
    }

    public GetRecommendationsApi setLength(Integer length) {
        this.length = length;
        return this;
    }
}
