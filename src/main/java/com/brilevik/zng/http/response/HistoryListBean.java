/*
 * Groups HistoryBean records under one title so entries that share a time can be shown together;
 * it is built in code through its setters.
 */
package com.brilevik.zng.http.response;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: HistoryListBean
 * @Package com.brilevik.zng.http.response
 * @Description:用于区分同时间浏览的数据
 */
public class HistoryListBean {
    /**
     * 5-8 10:37
     */
    private String title;

    private List<HistoryBean> beanList;

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * If no list is set, returns a new empty list that is not stored, so anything added to it is
     * lost; call setBeanList first.
     */
    public List<HistoryBean> getBeanList() {
        if (beanList != null)
            return beanList;
        return new ArrayList<>();
    }

    public void setBeanList(List<HistoryBean> beanList) {
        this.beanList = beanList;
    }
}
