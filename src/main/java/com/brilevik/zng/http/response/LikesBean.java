/*
 * Holds one post from a response: its text, author, time, community and attached pictures. String
 * getters turn null into "", and getPictureVos turns a null list into an empty one. Only
 * isCollected has a setter, so that flag can be changed in place after the object is read while
 * everything else stays as received.
 */
package com.brilevik.zng.http.response;

import java.util.ArrayList;
import java.util.List;

public class LikesBean {
    /**
     * id : 6
     * title : 测试12求妹子
     * content : 31
     * createTime : 1564679413160
     * type : 1
     * userId : 3
     * head : http://203.0.113.10:8080/zng/upload/1de561e807ab4d889143402071477ce4.jpg
     * communityId : null,
     * communityName : null
     * fileType : 1
     * pictureVos : [{"id":13,"path":"/upload/fdfcd50be4b046179fe190a54797c030.jpg","isVideo":0},{"id":14,"path":"/upload/7f32a012ea0749d0a2bda1c1e4411b9b.jpg","isVideo":0}]
     */

    private int id;
    private String title;
    private String content;
    private String createTime;
    private int type;
    private int userId;
    private String userName;
    private String head;
    /**
     * Typed as Object because the sample holds null here; the getter may return null, and callers
     * must test the runtime type before casting.
     */
    private Object communityId;
    private Object communityName;
    private int fileType;

    private List<PictureVosBean> pictureVos;

    /**
     * Starts at 1 rather than the int default of 0, and keeps that value unless deserialization or
     * setIsCollected replaces it.
     */
    private int isCollected = 1;

    public Object getCommunityId() {
        return communityId;
    }

    public Object getCommunityName() {
        return communityName;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public int getFileType() {
        return fileType;
    }

    public String getHead() {
        return head == null ? "" : head;
    }

    public int getId() {
        return id;
    }


    public String getTitle() {
        return title == null ? "" : title;
    }

    public int getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }

    public int getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    /**
     * When the list is missing, returns a new empty list that is not stored, so items added to it
     * are lost.
     */
    public List<PictureVosBean> getPictureVos() {
        if (pictureVos == null) {
            return new ArrayList<>();
        }
        return pictureVos;
    }

    /**
     * One attached picture; unlike the outer class it has setters, and getPath has no null guard,
     * so it may return null.
     */
    public static class PictureVosBean {
        /**
         * id : 13
         * path : /upload/fdfcd50be4b046179fe190a54797c030.jpg
         * isVideo : 0
         */


        private int id;

        /**
         * In the sample, 0 is paired with .jpg paths.
         */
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
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
