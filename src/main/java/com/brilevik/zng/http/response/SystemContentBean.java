/*
 * Holds one content entry with a key, a key name, a value and a comment, each returned as "" when
 * absent. Fields declared at the end behave the same as those at the top.
 */
package com.brilevik.zng.http.response;

public class SystemContentBean {
    private String value;
    private String keyName;

    public String getComment() {
        return comment == null ? "" : comment;
    }

    private String comment;

    public String getKey() {
        return key == null ? "" : key;
    }

    public String getKeyName() {
        return keyName == null ? "" : keyName;
    }

    public String getValue() {
        return value == null ? "" : value;
    }

    private String key;
}
