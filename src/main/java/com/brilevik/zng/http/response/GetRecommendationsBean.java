/*
 * Holds one recommended guide for a list: its title, content, cover image, spot, author and like
 * count, plus a 0/1 collect flag. Every String getter turns null into "" so list items can bind
 * text directly. Nothing has a setter, so the collect flag and likes cannot be changed on this
 * object once it is filled.
 */
package com.brilevik.zng.http.response;

/**
 * @Description: 推荐攻略
 */
public class GetRecommendationsBean {


    private String content;
    private String coverImg;
    private int id;
    /**
     * 是否收藏（0否，1是）
     */
    private int isCollect;
    private int likes;
    private String spotName;
    private String userName;
    private String head;
    /**
     * 用户id
     */
    private int userId;
    private String title;

    public String getContent() {
        return content == null ? "" : content;
    }

    public String getCoverImg() {
        return coverImg == null ? "" : coverImg;
    }

    public int getId() {
        return id;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public int getLikes() {
        return likes;
    }

    public String getSpotName() {
        return spotName == null ? "" : spotName;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public String getHead() {
        return head == null ? "" : head;
    }

    public int getUserId() {
        return userId;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }
}
