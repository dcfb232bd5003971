/*
 * Generic response envelope with a status code, message, row total and typed payload. It has
 * getters only.
 */
package com.brilevik.zng.http.model;

public class HttpData<T> {

    private int status;
    private String resmsg;
    private int totalrow;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getResmsg() {
        // A missing message reads as an empty string, so callers need no null check.
        if (resmsg == null) {
            return "";
        }
        return resmsg;
    }

    public int getTotalrow() {
        return totalrow;
    }

    public T getData() {
        return data;
    }
}
