/*
 * Models a banner's check-in detail page: the banner itself, its picture list and the scenic spots
 * attached to it, each in a nested class. The list getters return a new empty list when the field
 * is null. getBanner returns the raw reference, which may be null, so callers should check it
 * before reading. Inside BannerBean only likes and isCollected have setters, which lets the like
 * count and collect state be updated in place while everything else stays as filled.
 */
package com.brilevik.zng.http.response;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 打卡详情实体类
 */
public class GetBannerByIdBean {

    private BannerBean banner;
    private List<BannerPicturesBean> bannerPictures;

    private List<SpotsBean> spots;

    public BannerBean getBanner() {
        return banner;
    }

    /**
     * The empty list returned for null is not stored, so adding to it changes nothing in the bean.
     * The same holds for getSpots.
     */
    public List<BannerPicturesBean> getBannerPictures() {
        return bannerPictures == null ? new ArrayList<>() : bannerPictures;
    }

    public List<SpotsBean> getSpots() {
        return spots == null ? new ArrayList<>() : spots;
    }

    /**
     * Each spot carries its id, image, introduction and title. Missing strings read as "" so a
     * spot card can be filled without null checks.
     */
    public static class SpotsBean {
        /**
         * 景点id
         */
        private int id;
        /**
         * 景点图片
         */
        private String image;
        /**
         * 景点介绍
         */
        private String introduce;
        /**
         * 景点名字
         */
        private String title;

        public int getId() {
            return id;
        }

        public String getImage() {
            return image == null ? "" : image;
        }

        public String getIntroduce() {
            return introduce == null ? "" : introduce;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }
    }

    public static class BannerPicturesBean {
        private int id;
        private String picUrl;

        public int getId() {
            return id;
        }

        public String getPicUrl() {
            return picUrl == null ? "" : picUrl;
        }
    }

    public static class BannerBean {

        private String careful;
        private String city;
        private String data;
        private int id;
        private String introduce;
        private int recommend;
        private String spotHistory;

        /**
         * Coordinates are plain doubles that default to 0.0 when absent. Since 0.0, 0.0 is a real
         * point, a zero value cannot be told apart from a missing one.
         */
        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        private double lat;
        private double lng;
        /**
         * 点赞
         */
        private int likes;

        /**
         * 被点赞的数量
         */
        public void setLikes(int likes) {
            this.likes = likes;
        }

        /**
         * Stores the collect state as given, with no range check. Paired with setLikes, it updates
         * the banner after a like or collect action.
         */
        public void setIsCollected(int collected) {
            isCollected = collected;
        }

        /**
         * 是否收藏
         */
        private int isCollected;

        public int getLikes() {
            return likes;
        }

        public int getIsCollected() {
            return isCollected;
        }

        public String getCareful() {
            return careful == null ? "" : careful;
        }

        public String getData() {
            return data == null ? "" : data;
        }

        public int getId() {
            return id;
        }

        public String getIntroduce() {
            return introduce == null ? "" : introduce;
        }

        public int getRecommend() {
            return recommend;
        }

        public String getSpotHistory() {
            return spotHistory == null ? "" : spotHistory;
        }

        public String getCity() {
            return city == null ? "" : city;
        }
    }
}
