/*
 * Describes one browsing-history record read from a response. The ints and the long timestamp
 * default to 0 when absent, and string getters turn null into "", so display code needs no null
 * checks.
 */
package com.brilevik.zng.http.response;

public class HistoryBean {

    /**
     * title : 浏览100位步行街
     * create_time : 1564988900884
     * path :
     * type : 1
     * user_id : 3
     * correlation_id : -1
     * file_type : -1
     * id : 53
     */

    private long create_time;
    private String path;
    private int type;
    private int user_id;
    /**
     * In the sample, both correlation_id and file_type are -1, so callers should expect negative
     * values here, not only ids.
     */
    private int correlation_id;
    private int file_type;
    private String title;
    private int id;
    /**
     * Text form of the creation time, independent of the numeric create_time.
     */
    private String createTime;

    public int getCorrelation_id() {
        return correlation_id;
    }


    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }


    public long getCreate_time() {
        return create_time;
    }


    public int getFile_type() {
        return file_type;
    }

    public int getId() {
        return id;
    }

    public String getPath() {

        return path == null ? "" : path;
    }


    public String getTitle() {
        return title == null ? "" : title;
    }


    public int getType() {
        return type;
    }

    public int getUser_id() {
        return user_id;
    }

}
