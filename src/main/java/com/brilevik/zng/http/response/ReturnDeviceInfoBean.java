/*
 * Holds a device's position, side and serial number as strings, each returned as "" when absent,
 * even though the sample values are numeric text.
 */
package com.brilevik.zng.http.response;

public class ReturnDeviceInfoBean {

    /**
     * position : 3
     * side : 2
     * sno : 32000000
     */

    private String position;
    private String side;
    private String sno;

    public String getPosition() {
        return position == null ? "" : position;
    }

    public String getSide() {
        return side == null ? "" : side;
    }

    public String getSno() {
        return sno == null ? "" : sno;
    }
}
