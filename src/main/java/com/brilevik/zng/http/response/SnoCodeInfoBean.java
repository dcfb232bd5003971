/*
 * Holds a serial-number string and an int side. The serial stays text because the sample value has
 * 31 digits, more than a long can hold.
 */
package com.brilevik.zng.http.response;

public class SnoCodeInfoBean {


    /**
     * sno : 1000000000000000000000011111111
     * side : 1
     */

    private String sno;
    private int side;

    public String getSno() {
        return sno == null ? "" : sno;
    }


    public int getSide() {
        return side;
    }

}
