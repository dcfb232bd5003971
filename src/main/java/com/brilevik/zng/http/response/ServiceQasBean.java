/*
 * Carries one content string, read back as "" when absent.
 */
package com.brilevik.zng.http.response;

public class ServiceQasBean {
    private String content;

    public String getContent() {
        return content == null ? "" : content;
    }
}
