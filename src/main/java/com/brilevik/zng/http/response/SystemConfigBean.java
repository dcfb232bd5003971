/*
 * Wraps the settings response in two nested parts: ConfigBean, with pricing, limits, rule texts,
 * contact and website, and VersionBean, with the release record. The outer getters return the
 * nested objects as stored, which may be null, while string getters inside the nested classes turn
 * null into "". Setters exist only on the outer class, so a whole part can be replaced but a
 * single setting cannot.
 */
package com.brilevik.zng.http.response;

public class SystemConfigBean {

    /**
     * config : {"free_time":"1","price_per_device":"1","cost_per_hour":"1","website":"http://www.baidu.com","reward_point":"10","agent_upper_limit":"1","max_per_day":"10","cost_rule":"租金规则","borrow_rule":"借用规则","period":{"1":"15","2":"20","3":"25","4":"30"},"contact":"400电话"}
     * version : {"id":1,"version":"1","download":"www.39.com","isDebug":0,"comment":"","isForce":0}
     */

    private ConfigBean config;
    private VersionBean version;

    /**
     * May return null when the response had no config object; unlike the nested getters, there is
     * no fallback here.
     */
    public ConfigBean getConfig() {
        return config;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    public VersionBean getVersion() {
        return version;
    }

    public void setVersion(VersionBean version) {
        this.version = version;
    }

    /**
     * Every setting is a String, even numeric ones such as cost_per_hour or max_per_day, so
     * callers must parse them and handle "" from a missing key first, since Integer.parseInt("")
     * throws NumberFormatException.
     */
    public static class ConfigBean {

        /**
         * agent_upper_limit : 10
         * borrow_rule : 1232sadeadascascxzc
         * cost_per_hour : 1
         * cost_rule : ssdjanjkspaj
         * free_time : 2-4小时  1小时
         * max_per_day : 5
         * price_per_device : 1
         * reward_point : 1
         * website : www.baidu.com
         */

        private String agent_upper_limit;
        private String borrow_rule;
        private String contact;
        private String cost_per_hour;
        private String cost_rule;
        /**
         * The second sample holds descriptive text here rather than a bare number, so parsing it
         * as an int can fail.
         */
        private String free_time;
        private String max_per_day;
        private String price_per_device;
        private String reward_point;
        private String website;

        public String getAgent_upper_limit() {
            return agent_upper_limit == null ? "" : agent_upper_limit;
        }

        public String getBorrow_rule() {
            return borrow_rule == null ? "" : borrow_rule;
        }

        public String getContact() {
            return contact == null ? "" : contact;
        }

        public String getCost_per_hour() {
            return cost_per_hour == null ? "" : cost_per_hour;
        }

        public String getCost_rule() {
            return cost_rule == null ? "" : cost_rule;
        }

        public String getFree_time() {
            return free_time == null ? "" : free_time;
        }

        public String getMax_per_day() {
            return max_per_day == null ? "" : max_per_day;
        }

        public String getPrice_per_device() {
            return price_per_device == null ? "" : price_per_device;
        }

        public String getReward_point() {
            return reward_point == null ? "" : reward_point;
        }

        public String getWebsite() {
            return website == null ? "" : website;
        }
    }

    /**
     * Release record; isDebug and isForce are int flags, both 0 in the sample, and the getters for
     * download, version and comment return "" in place of null.
     */
    public static class VersionBean {
        /**
         * id : 1
         * version : 1
         * download : www.39.com
         * isDebug : 0
         * comment :
         * isForce : 0
         */

        private int id;
        /**
         * Held as a String, so comparing versions as text orders "10" before "9" unless the caller
         * parses them.
         */
        private String version;
        private String download;
        private int isDebug;
        private String comment;
        private int isForce;

        public String getDownload() {
            return download == null ? "" : download;
        }

        public int getIsDebug() {
            return isDebug;
        }

        public int getIsForce() {
            return isForce;
        }

        public int getId() {
            return id;
        }

        public String getVersion() {
            return version == null ? "" : version;
        }

        public String getComment() {
            return comment == null ? "" : comment;
        }
    }
}
