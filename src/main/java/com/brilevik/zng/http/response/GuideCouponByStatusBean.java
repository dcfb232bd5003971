/*
 * Holds one coupon record returned by a status query: the coupon and user ids, the issued and
 * applied counts, name, phone, image, value and validity strings. It is Serializable so a record
 * can be passed whole. String getters give "" for null.
 */
package com.brilevik.zng.http.response;

import java.io.Serializable;

public class GuideCouponByStatusBean implements Serializable {

    /**
     * apply_number and issued_number are separate counters. Nothing here checks that one stays
     * within the other.
     */
    private int apply_number;
    private int couponStatus;
    private int coupon_id;
    /**
     * Creation time is held twice, as the String createTime and as the long create_time. Each
     * getter reads only its own field, and nothing keeps the two in step.
     */
    private String createTime;
    private long create_time;
    private int has_user;
    private int id;
    private String image;
    private String introduction;
    private int issued_number;
    private String name;
    private String phone;
    private int status;
    private int user_id;
    private String begin;
    private String end;
    private int worthMoney;

    public int getApply_number() {
        return apply_number;
    }

    public int getCouponStatus() {
        return couponStatus;
    }

    public int getCoupon_id() {
        return coupon_id;
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public long getCreate_time() {
        return create_time;
    }

    public int getHas_user() {
        return has_user;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image == null ? "" : image;
    }

    public String getIntroduction() {
        return introduction == null ? "" : introduction;
    }

    public int getIssued_number() {
        return issued_number;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public int getStatus() {
        return status;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getBegin() {
        return begin == null ? "" : begin;
    }

    public String getEnd() {
        return end == null ? "" : end;
    }

    public int getWorthMoney() {
        return worthMoney;
    }
}
