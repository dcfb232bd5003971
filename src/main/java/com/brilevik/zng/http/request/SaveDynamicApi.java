/*
 * Builds a post from text, a title, labels, image links, a position, a type, a community id, a
 * video flag and optional files. Chained setters fill each field, and getApi names the save
 * endpoint. Only the fields a caller sets change from their defaults: null for strings and the
 * list, 0 for numbers.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

import java.io.File;
import java.util.List;

public class SaveDynamicApi implements IRequestApi {
    //标签
    private String labels;
    //文字描述
    private String content;
    //图片链接
    private String pathStr;
    //纬度
    private double lat;
    //经度
    private double lng;
    //标题
    private String title;
    //1为申请试用的输入,2为申请导游,3 为签到的分享,
    private int type;
    /**
     * communityId is a String, unlike the numeric fields around it, and stays null when not set.
     */
    private String communityId;
    //是否存视频
    private int isVideo;

    /**
     * The files are uploaded together with the text fields; null when setFiles is never called.
     */
    private List<File> files;

    public SaveDynamicApi setContent(String content) {
        this.content = content;
        return this;
    }

    public SaveDynamicApi setTitle(String title) {
        this.title = title;
        return this;
    }

    public SaveDynamicApi setPathStr(String pathStr) {
        this.pathStr = pathStr;
        return this;
    }

    /**
     * isVideo is an int flag that reads 0 until this is called.
     */
    public SaveDynamicApi setIsVideo(int isVideo) {
        this.isVideo = isVideo;
        return this;
    }

    /**
     * type stays 0 unless set, and 0 is not among the values the field note lists.
     */
    public SaveDynamicApi setType(int type) {
        this.type = type;
        return this;
    }

    public SaveDynamicApi setLat(double lat) {
        this.lat = lat;
        return this;
    }

    public SaveDynamicApi setLng(double lng) {
        this.lng = lng;
        return this;
    }

    /**
     * Stores the list reference itself, so later changes the caller makes to that list show up in
     * this object.
     */
    public SaveDynamicApi setFiles(List<File> files) {
        this.files = files;
        return this;
    }

    public SaveDynamicApi setLabels(String labels) {
        this.labels = labels;
        return this;
    }

    public SaveDynamicApi setCommunityId(String communityId) {
        this.communityId = communityId;
        return this;
    }

    @Override
    public String getApi() {
        return "userDynamicsController/saveDynamic";
    }
}
