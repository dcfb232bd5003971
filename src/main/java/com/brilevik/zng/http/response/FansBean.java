package com.brilevik.zng.http.response;

/**
 * One row of the fans / follows list. isConcern is 0 when the current user does not follow this
 * user yet, 1 when he does.
 */
public class FansBean {

    /**
     * userId : 3
     * userName : 小明
     * head : http://xxx/head.png
     * isConcern : 0
     */

    private int userId;
    private String userName;
    private String head;
    private int isConcern;

    /**
     * Null from the payload reads as "", so a caller can show the name without a null check.
     */
    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public String getHead() {
        return head == null ? "" : head;
    }

    public int getIsConcern() {
        return isConcern;
    }

    /**
     * FansListActivity flips this between 0 and 1 and redraws the row before its follow or
     * unfollow request is sent.
     */
    public void setIsConcern(int isConcern) {
        this.isConcern = isConcern;
    }
}
