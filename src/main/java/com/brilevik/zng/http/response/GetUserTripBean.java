/*
 * Groups a user's trip by date: tripDate labels the group and tripList holds its stops. Each stop
 * is a TripListBean that describes a spot with its price, opening time, place and a count.
 * getTripList returns a fresh empty list for null, and that list is not stored, so items must be
 * added to a loaded list rather than to the fallback. Each stop also carries its own tripDate, and
 * nothing here keeps it equal to the group's date.
 */
package com.brilevik.zng.http.response;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 旅程
 */
public class GetUserTripBean {

    private String tripDate;
    private List<TripListBean> tripList;

    public String getTripDate() {
        return tripDate == null ? "" : tripDate;
    }

    public List<TripListBean> getTripList() {
        return tripList == null ? new ArrayList<>() : tripList;
    }

    /**
     * count, tripDate, type and title have setters so a stop can be edited in place. spotId, price
     * and the other fields are read-only and default to 0, 0.0 or "" when missing.
     */
    public static class TripListBean {

        private int id;
        private String image;
        private String openTime;
        private String playRecommend;
        private double price;
        private String prov;
        private int recommend;
        private int type;
        private int count;
        private String city;
        private int spotId;
        private String title;
        private String tripDate;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getCity() {
            return city == null ? "" : city;
        }

        public int getId() {
            return id;
        }

        public String getImage() {
            return image == null ? "" : image;
        }

        public String getOpenTime() {
            return openTime == null ? "" : openTime;
        }

        public String getPlayRecommend() {
            return playRecommend == null ? "" : playRecommend;
        }

        public double getPrice() {
            return price;
        }

        public String getProv() {
            return prov == null ? "" : prov;
        }

        public int getRecommend() {
            return recommend;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getTripDate() {
            return tripDate == null ? "" : tripDate;
        }

        public void setTripDate(String tripDate) {
            this.tripDate = tripDate;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getSpotId() {
            return spotId;
        }
    }
}
