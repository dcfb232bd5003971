/*
 * Pairs a scenic spot's id with its name. The name reads as "" when missing.
 */
package com.brilevik.zng.http.response;

/**
 * @Description: 获取打卡景点实体类
 */
public class GetSignSpotBean {
    /**
     * 景点id
     */
    private int id;
    /**
     * 景点名字
     */
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name == null ? "" : name;
    }
}
