/*
 * Mutable carrier for the target of a reply: reply id, layer id, reply name and the replied user's
 * id, set and read through paired accessors.
 */
package com.brilevik.zng.http.response;

public class SendToMsg {
    private int replyId;
    private int layerId;

    public int getReplyId() {
        return replyId;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public String getReplyName() {
        return replyName == null ? "" : replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    /**
     * getReplyName returns "" until a name is set.
     */
    private String replyName;

    public int getLayerId() {
        return layerId;
    }

    public void setLayerId(int layerId) {
        this.layerId = layerId;
    }

    public int getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(int replyUserId) {
        this.replyUserId = replyUserId;
    }

    /**
     * Defaults to 0 until setReplyUserId is called.
     */
    private int replyUserId;
}
