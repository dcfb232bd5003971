package com.brilevik.zng.http.response;

/**
 * One system message; only its text is shown.
 */
public class SystemMsgBean {

    /**
     * content : 您的押金已退还
     */

    private String content;

    /**
     * A missing content reads as "", so the row shows no text.
     */
    public String getContent() {
        return content == null ? "" : content;
    }
}
