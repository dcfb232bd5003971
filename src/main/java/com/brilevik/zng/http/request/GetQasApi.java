/*
 * Question-and-answer list query. The int type decides which id goes with it, and an optional
 * title keyword plus start/length paging can be added.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

public class GetQasApi implements IRequestApi {

    /**
     * type is an int and defaults to 0, which matches neither documented case, so set it before
     * the request is sent.
     */
    private int type;
    /**
     * type == 1
     */
    private Integer answerId;
    /**
     * type == 2
     */
    private Integer userId;
    private Integer start;
    private Integer length;
    //选填，以某关键字查询
    private String title;

    @Override
    public String getApi() {
        return "userQaController/getQas";
    }

    /**
     * Nothing here ties answerId or userId to the type, so setting the wrong one for a type is not
     * caught.
     */
    public GetQasApi setType(int type) {
        this.type = type;
        return this;
    }

    public GetQasApi setAnswerId(Integer answerId) {
        this.answerId = answerId;
        return this;
    }

    public GetQasApi setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }

    public GetQasApi setTitle(String title) {
        this.title = title;
        return this;
    }

    public GetQasApi setStart(Integer start) {
        this.start = start;
        return this;
    }

    public GetQasApi setLength(Integer length) {
        this.length = length;
        return this;
    }
}
