/*
 * Holds one hot search term and its search_no value. A missing term reads as "".
 */
package com.brilevik.zng.http.response;

/**
 * @Description: HotSearch
 */
public class GetHotSearchBean {

    private int search_no;
    /**
     * 搜索词
     */
    private String search_words;

    public int getSearch_no() {
        return search_no;
    }

    public String getSearch_words() {
        return search_words == null ? "" : search_words;
    }
}
