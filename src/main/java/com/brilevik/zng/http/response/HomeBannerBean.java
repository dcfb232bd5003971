package com.brilevik.zng.http.response;

/**
 * One entry of systemController/getBanner. The same bean serves the top banners (pos 0 and 3,
 * only the image is shown) and the scenic spot lists (pos 2), where id is the spot id opened by
 * ShanDetailActivity.
 */
public class HomeBannerBean {

    /**
     * id : 1
     * image : http://xxx/banner.png
     * title : 白云山
     * detailTitle : 国家5A级旅游景区
     * prov : 广东省
     * city : 广州市
     * openTime : 06:00-22:00
     * isCollected : 0
     */

    private int id;
    private String image;
    private String title;
    private String detailTitle;
    private String prov;
    private String city;
    private String openTime;
    /**
     * 0：未收藏 1：已收藏
     */
    private int isCollected;

    public int getId() {
        return id;
    }

    /**
     * This is the only field shown for banners at pos 0 and 3. Null reads as "", like the other
     * text getters.
     */
    public String getImage() {
        return image == null ? "" : image;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getDetailTitle() {
        return detailTitle == null ? "" : detailTitle;
    }

    public String getProv() {
        return prov == null ? "" : prov;
    }

    public String getCity() {
        return city == null ? "" : city;
    }

    /**
     * Kept as the server's text, as in "06:00-22:00"; it is not parsed here.
     */
    public String getOpenTime() {
        return openTime == null ? "" : openTime;
    }

    /**
     * Defaults to 0 when absent, which reads as not collected.
     */
    public int getIsCollected() {
        return isCollected;
    }

    /**
     * Set locally after a collect / un-collect request succeeds, so the row redraws without a
     * reload.
     */
    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }
}
