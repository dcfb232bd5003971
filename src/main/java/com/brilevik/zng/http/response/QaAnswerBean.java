/*
 * Mutable pair of a type code and an answer text, set in code; getAbout returns "" until text is
 * set.
 */
package com.brilevik.zng.http.response;

public class QaAnswerBean {
    private int type;
    /**
     * 设置答案
     */
    private String about;

    public String getAbout() {
        return about == null ? "" : about;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAbout(String about) {
        this.about = about;
    }
}
