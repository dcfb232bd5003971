/*
 * Holds one coupon offered in a guide: its description, image, value, validity strings, a number
 * and a toked value. String getters give "" for null, and all values are read-only on this object.
 */
package com.brilevik.zng.http.response;

/**
 * @Description: 领取优惠券实体类
 */
public class GuideCouponBean {

    private String brief;
    private String endTime;
    private int id;
    private String image;
    private int number;
    private String startTime;
    private int toked;
    private int worth_money;

    public String getBrief() {
        return brief == null ? "" : brief;
    }

    public String getEndTime() {
        return endTime == null ? "" : endTime;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image == null ? "" : image;
    }

    public int getNumber() {
        return number;
    }

    public String getStartTime() {
        return startTime == null ? "" : startTime;
    }

    public int getToked() {
        return toked;
    }

    public int getWorth_money() {
        return worth_money;
    }
}
