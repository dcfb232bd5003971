/*
 * Models the detail of one community post: its author, text, spot name, counts, collect and follow
 * flags, and its pictures. Strings and the picture list are never returned as null. setLikes,
 * setIsCollect and setIsConcern let those three values be changed in place, while the rest stay as
 * they were filled. The values are stored exactly as passed, so the caller computes any new like
 * count, for example passing 4 after a like on 3.
 */
package com.brilevik.zng.http.response;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 社区详情
 */
public class GetDynamicDetailBean {

    private String content;
    private String createTime;
    private String head;
    private int id;
    private int isCollect;
    private int isConcern;
    private int likes;
    private int reviews;
    private String spotName;
    private String title;
    private int type;
    private int userId;
    private String userName;
    private List<PictureVosBean> pictureVos;

    public String getContent() {
        return content == null ? "" : content;
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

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

    public String getSpotName() {
        return spotName == null ? "" : spotName;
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

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public void setIsConcern(int isConcern) {
        this.isConcern = isConcern;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    /**
     * A null list yields a new empty ArrayList on each call, and that list is not stored back, so
     * changes to it are lost.
     */
    public List<PictureVosBean> getPictureVos() {
        return pictureVos == null ? new ArrayList<>() : pictureVos;
    }

    public int getUserId() {
        return userId;
    }

    public String getHead() {
        return head == null ? "" : head;
    }

    /**
     * This class is separate from CircleRvBean.PictureVosBean and is not Serializable. isVideo and
     * id can be set, while path can only be read and returns "" for null.
     */
    public static class PictureVosBean {

        private int id;
        private int isVideo;
        private String path;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIsVideo() {
            return isVideo;
        }

        public void setIsVideo(int isVideo) {
            this.isVideo = isVideo;
        }

        public String getPath() {
            return path == null ? "" : path;
        }
    }
}
