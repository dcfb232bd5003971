package com.brilevik.zng.http.response;

import java.util.List;

/**
 * One province of the advert location picker, with the cities (shops) under it. The picker shows
 * getPickerViewText() for both levels; the chosen city's shopId is what the order is placed for.
 */
public class AddressBean {

    /**
     * name : 广东省
     * city : [{"name":"深圳市","shopId":1}]
     */

    private String name;
    private List<CityBean> city;

    public String getPickerViewText() {
        // Never null, so a nameless entry shows an empty label.
        return name == null ? "" : name;
    }

    public List<CityBean> getCity() {
        // Null when the JSON has no city array.
        return city;
    }

    public static class CityBean {

        /**
         * name : 深圳市
         * shopId : 1
         */

        private String name;
        private int shopId;

        public String getPickerViewText() {
            return name == null ? "" : name;
        }

        public int getShopId() {
            // 0 when the JSON has no shopId.
            return shopId;
        }
    }
}
