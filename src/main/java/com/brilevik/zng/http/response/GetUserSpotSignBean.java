/*
 * Holds a user's check-in progress for one spot: its place, image, coordinates and how many times
 * it was signed. Most string getters return "" for null.
 */
package com.brilevik.zng.http.response;

/**
 * @Description: 打卡进度相关
 */
public class GetUserSpotSignBean {

    private String city;
    private String create_time;
    private String detail_title;
    private String image;
    private double lat;
    private double lng;
    private String prov;
    private int signFrequency;
    private int spot_id;
    private String title;
    private int user_id;

    public String getCity() {
        return city == null ? "" : city;
    }

    public String getDetail_title() {
        return detail_title == null ? "" : detail_title;
    }

    public String getImage() {
        return image == null ? "" : image;
    }

    public String getProv() {
        return prov == null ? "" : prov;
    }

    public int getSignFrequency() {
        return signFrequency;
    }

    public int getSpot_id() {
        return spot_id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public int getUser_id() {
        return user_id;
    }

    /**
     * Unlike the other string getters, this one returns the raw value, so it can be null. Callers
     * must check it before use.
     */
    public String getCreate_time() {
        return create_time;
    }

    /**
     * lat and lng default to 0.0 when absent, which cannot be told apart from a real position at
     * zero.
     */
    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
