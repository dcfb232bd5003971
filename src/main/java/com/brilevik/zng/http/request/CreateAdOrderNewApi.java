/*
 * Creates or updates an advertising order for a shop. It carries content, remark, cost, files and
 * contact details, plus four id-list strings (pids, vids, wids, awids). All setters chain and
 * return this.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

public class CreateAdOrderNewApi implements IRequestApi {

    /**
     * shopId and cost are primitive ints and go out as 0 if never set, while id is an Integer and
     * stays null until setId is called.
     */
    private int shopId;
    private String content;
    private String remark;
    private int cost;
    /**
     * files and the four id-list fields are plain Strings, so the caller must build whatever
     * format the server expects before setting them.
     */
    private String files;
    private String name;
    private String phone;
    private String pids;
    private String vids;
    private String wids;
    private String awids;
    private Integer id;

    @Override
    public String getApi() {
        return "adController/createAdOrderNew";
    }

    public CreateAdOrderNewApi setShopId(int shopId) {
        this.shopId = shopId;
        return this;
    }

    public CreateAdOrderNewApi setContent(String content) {
        this.content = content;
        return this;
    }

    public CreateAdOrderNewApi setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    /**
     * The int is stored as given; no check is made against zero or negative amounts.
     */
    public CreateAdOrderNewApi setCost(int cost) {
        this.cost = cost;
        return this;
    }

    public CreateAdOrderNewApi setFiles(String files) {
        this.files = files;
        return this;
    }

    public CreateAdOrderNewApi setName(String name) {
        this.name = name;
        return this;
    }

    public CreateAdOrderNewApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public CreateAdOrderNewApi setPids(String pids) {
        this.pids = pids;
        return this;
    }

    public CreateAdOrderNewApi setVids(String vids) {
        this.vids = vids;
        return this;
    }

    public CreateAdOrderNewApi setWids(String wids) {
        this.wids = wids;
        return this;
    }

    public CreateAdOrderNewApi setAwids(String awids) {
        this.awids = awids;
        return this;
    }

    /**
     * Leaving id null keeps it distinct from a real id of 0.
     */
    public CreateAdOrderNewApi setId(Integer id) {
        this.id = id;
        return this;
    }
}
