/*
 * Represents one comment or reply with its author, floor, reply target, up and down counts, and
 * the viewer's own up/down flags. Only downs, id, isDown, isUp and ups have setters, so vote
 * counts and flags can be updated in place while every other field stays as received. Being
 * Serializable, the whole object can be written with Java serialization.
 */
package com.brilevik.zng.http.response;

import java.io.Serializable;

public class MessageBean implements Serializable {

    /**
     * replays : 0
     * ups : 0
     * status : 1
     * layerId : 1
     * isUp : 1
     * isDown : 1
     * replyId : 15
     * downs : 0
     * userId : 3
     * userName :
     * head :
     * id : 164
     * type : 0
     */

    private int replays;
    private int ups;
    private int status;
    private int layerId;
    private String createTime;
    /**
     * Each flag and its count are separate fields with separate setters; nothing here ties them
     * together, so a caller that changes isUp must adjust ups itself, and likewise isDown with
     * downs.
     */
    private int isUp;
    private int isDown;
    private int replyId;
    private int downs;
    private int userId;
    private String userName;
    private String head;
    private int id;
    private int type;
    /**
     * Not in the sample above; reads 0 when absent.
     */
    private int floors;
    private String replyName;
    private String reviewContent;


    /**
     * First of the five setters; every field without one stays fixed once read.
     */
    public void setDowns(int downs) {
        this.downs = downs;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsDown(int isDown) {
        this.isDown = isDown;
    }

    public void setIsUp(int isUp) {
        this.isUp = isUp;
    }


    public void setUps(int ups) {
        this.ups = ups;
    }


    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }


    public int getDowns() {
        return downs;
    }


    public int getId() {
        return id;
    }


    public int getIsDown() {
        return isDown;
    }


    public int getIsUp() {
        return isUp;
    }


    public int getLayerId() {
        return layerId;
    }


    public int getReplays() {
        return replays;
    }


    public int getReplyId() {
        return replyId;
    }


    public String getReviewContent() {
        return reviewContent == null ? "" : reviewContent;
    }


    public int getStatus() {
        return status;
    }


    public int getType() {
        return type;
    }


    public int getUps() {
        return ups;
    }


    public int getUserId() {
        return userId;
    }


    public String getUserName() {
        return userName == null ? "" : userName;
    }


    public String getHead() {
        return head == null ? "" : head;
    }

    public int getFloors() {
        return floors;
    }

    public String getReplyName() {
        return replyName == null ? "" : replyName;
    }
}
