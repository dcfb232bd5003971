package com.brilevik.zng.http.response;

public class GuideProfitDetailBean {


    /**
     * create_time : 1565927948134
     * profit : 1
     * id : 46
     * status : 0
     * guide_id : 1
     * user_id : 3
     * coupon_id : 5
     * name : 
     */

    private long create_time;
    private int profit;
    private int id;
    private int guide_id;
    private int user_id;
    private int coupon_id;
    private String name;
    /**
     * Absent numeric fields read as 0, which looks the same as a real zero.
     */
    private int use_time;

    public int getCoupon_id() {
        return coupon_id;
    }

    /**
     * Text form of the creation time, kept apart from the numeric create_time; getCreateTime
     * returns "" when it is absent, so callers can show it without a null check.
     */
    private String createTime;
    private String timeStr;

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public long getCreate_time() {
        return create_time;
    }

    public int getGuide_id() {
        return guide_id;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public int getProfit() {
        return profit;
    }

    public String getTimeStr() {
        return timeStr == null ? "" : timeStr;
    }

    public int getUse_time() {
        return use_time;
    }

    public int getUser_id() {
        return user_id;
    }
}
