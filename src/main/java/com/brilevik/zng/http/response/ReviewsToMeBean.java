/*
 * Holds one review or reply entry as read from a response: the commenter's head image and id, the
 * dynamic and layer ids, the post title and the texts involved. All getters are read-only, and
 * string getters return "" in place of null, so rows can show them directly.
 */
package com.brilevik.zng.http.response;

public class ReviewsToMeBean {

    /**
     * content : 评论帖子成功
     * createTime : 1564988249942
     * dynamicId : 9
     * type : 3
     * id : 17
     * head : http://203.0.113.10:8080/zng/upload/201d2043532c4a899c2d7de1dec0d8ed.jpg
     * userId : 3
     * layerId : 13
     * myContent : 5-8 10:37
     * replay : 阿拉斯加
     * title : 测试，回复自己评论
     */

    private String createTime;
    private int dynamicId;
    private int type;
    private int id;
    private String head;
    private int userId;
    private int layerId;
    private String myContent;
    private String content;
    /**
     * Not in the sample; reads "" when absent.
     */
    private String name;
    private String replay;

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public int getDynamicId() {
        return dynamicId;
    }

    public int getId() {
        return id;
    }

    public String getHead() {
        return head == null ? "" : head;
    }

    public int getLayerId() {
        return layerId;
    }

    public String getMyContent() {
        return myContent == null ? "" : myContent;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getReplay() {
        return replay == null ? "" : replay;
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

    /**
     * Declared after the getters; its position does not change how it behaves.
     */
    private String title;


}
