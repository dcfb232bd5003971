/*
 * Holds one community cover: its name, picture, parent id, follower count and whether the user
 * follows it. Missing strings read as "".
 */
package com.brilevik.zng.http.response;

/**
 * @Description: 社区封面
 */
public class CommunityBean {
    /**
     * 被关注数
     */
    private int concerns;
    private int fatherId;
    private int id;
    /**
     * 是否关注
     */
    private int isConcern;
    /**
     * 名
     */
    private String name;
    private String picUrl;


    public int getConcerns() {
        return concerns;
    }

    public int getFatherId() {
        return fatherId;
    }

    public int getId() {
        return id;
    }

    public int getIsConcern() {
        return isConcern;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getPicUrl() {
        return picUrl == null ? "" : picUrl;
    }

    /**
     * Together with setIsConcern, this lets the follower count and follow flag be changed in
     * place. Values are stored as given, so the caller must do any increment or decrement itself,
     * for example 10 becomes 11 only if 11 is passed.
     */
    public void setConcerns(int concerns) {
        this.concerns = concerns;
    }

    public void setIsConcern(int isConcern) {
        this.isConcern = isConcern;
    }
}
