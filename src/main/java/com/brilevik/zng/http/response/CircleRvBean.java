/*
 * Models one post in the circle feed: its author, text, counts, collect and follow flags, and a
 * list of pictures or videos. Both this class and the nested picture class are Serializable, so a
 * whole post, pictures included, can go through Java serialization. Adding a field of a
 * non-serializable type would break that. String getters and the list getter never return null.
 * The two set methods let the follow and collect flags be updated in place, while every other
 * value stays as it was filled.
 */
package com.brilevik.zng.http.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 圈子
 */
public class CircleRvBean implements Serializable {

    /**
     * 内容
     */
    private String content;
    /**
     * 创建时间
     */
    private String createTime;

    public int getId() {
        return id;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public int getIsConcern() {
        return isConcern;
    }

    public int getLikes() {
        return likes;
    }

    public int getReviews() {
        return reviews;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public int getType() {
        return type;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    /**
     * Stores the new flag as given. The field comment uses 0 for no and 1 for yes, and nothing
     * here rejects other values; setIsConcern behaves the same way.
     */
    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public void setIsConcern(int isConcern) {
        this.isConcern = isConcern;
    }

    /**
     * 文件类型
     */
    private int fileType;
    /**
     * 头像
     */
    private String head;
    private int id;
    /**
     * 是否收藏（0否，1是）
     */
    private int isCollect;
    /**
     * 是否关注（0否，1是）
     */
    private int isConcern;
    private int likes;
    /**
     * 图片列表
     */
    private List<PictureVosBean> pictureVos;
    private int reviews;
    private String title;
    private int type;
    private int userId;
    private String userName;


    public String getContent() {
        return content == null ? "" : content;
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    /**
     * A null list gives a fresh empty ArrayList on each call, so items added to it are not kept in
     * the bean.
     */
    public List<PictureVosBean> getPictureVos() {
        return pictureVos == null ? new ArrayList<>() : pictureVos;
    }

    public int getFileType() {
        return fileType;
    }

    public String getHead() {
        return head == null ? "" : head;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Kept Serializable so that posts holding these pictures still serialize. isVideo uses 0 for
     * an image and 1 for a video.
     */
    public static class PictureVosBean implements Serializable {
        /**
         * id
         */
        private int id;
        /**
         * 是否是视频 0-否 1-是
         */
        private int isVideo;
        /**
         * 图片路径
         */
        private String path;

        public int getId() {
            return id;
        }

        public int getIsVideo() {
            return isVideo;
        }

        public String getPath() {
            return path == null ? "" : path;
        }
    }
}
