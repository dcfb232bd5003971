/*
 * Holds a coupon's detail: description, image, link, value and validity times. Every field except
 * begin and end has a setter. String getters return "" for null, while the numeric fields default
 * to 0.
 */
package com.brilevik.zng.http.response;

/**
 * @Description: 优惠券详情
 */
public class CouponInfoBean {

    private String brief;
    /**
     * Times are held in two forms: as longs in creaTime and endTime, and as strings in begin and
     * end. Nothing here keeps the two forms in step, so setting endTime does not change what
     * getEnd returns.
     */
    private long creaTime;
    private long endTime;
    private int id;
    private String image;
    private String url;
    private double worthMoney;
    private int worthTime;
    private String begin;
    private String end;

    public String getBrief() {
        return brief == null ? "" : brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public long getCreaTime() {
        return creaTime;
    }

    public void setCreaTime(long creaTime) {
        this.creaTime = creaTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image == null ? "" : image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public double getWorthMoney() {
        return worthMoney;
    }

    /**
     * Takes an int although the field is a double, so the value widens: passing 5 reads back as
     * 5.0 from getWorthMoney. A fractional value cannot be set through this method.
     */
    public void setWorthMoney(int worthMoney) {
        this.worthMoney = worthMoney;
    }

    public int getWorthTime() {
        return worthTime;
    }

    public void setWorthTime(int worthTime) {
        this.worthTime = worthTime;
    }

    public String getBegin() {
        return begin == null ? "" : begin;
    }

    public String getEnd() {
        return end == null ? "" : end;
    }
}
