/*
 * Banner query with optional position, label and keyword filters plus start/length paging. All
 * setters chain.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *  isCollected  0：不需要收藏的 1：需要
 */
public class BannerApi implements IRequestApi {

    /**
     * Every field is a boxed type or a String, so any field never set stays null instead of taking
     * a default number.
     */
    private String pos;
    private String label;
    private Integer isCollected;
    private Integer start;
    private Integer length;
    private String keywords;

    @Override
    public String getApi() {
        return "systemController/getBanner";
    }

    /**
     * Each setter only stores its value; no check ties isCollected to 0 or 1.
     */
    public BannerApi setPos(String pos) {
        this.pos = pos;
        return this;
    }

    public BannerApi setStart(Integer start) {
        this.start = start;
        return this;
    }

    public BannerApi setLength(Integer length) {
        this.length = length;
        return this;
    }

    public BannerApi setKeywords(String keywords) {
        this.keywords = keywords;
        return this;
    }

    public BannerApi setLabel(String label) {
        this.label = label;
        return this;
    }

    public BannerApi setIsCollected(Integer isCollected) {
        this.isCollected = isCollected;
        return this;
    }
}
