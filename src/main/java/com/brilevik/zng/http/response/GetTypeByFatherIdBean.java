/*
 * Holds one type's id and name. A missing name reads as "", and the id defaults to 0.
 */
package com.brilevik.zng.http.response;

/**
 * @Description: 类型实体类
 */
public class GetTypeByFatherIdBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name == null ? "" : name;
    }
}
