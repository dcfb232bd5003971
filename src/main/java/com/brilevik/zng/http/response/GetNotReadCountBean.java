/*
 * Carries two unread counters, one for reviews and one for system messages. Each has a setter, so
 * either can be reset or adjusted locally, and both default to 0.
 */
package com.brilevik.zng.http.response;

public class GetNotReadCountBean {

    private int reviewCount;
    private int systemMsgCount;

    public int getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public int getSystemMsgCount() {
        return systemMsgCount;
    }

    public void setSystemMsgCount(int systemMsgCount) {
        this.systemMsgCount = systemMsgCount;
    }
}
