/*
 * Carries a single phone string, returned as "" when absent.
 */
package com.brilevik.zng.http.response;

public class NearPhoneInfoBean {

    /**
     * phone :
     */

    private String phone;

    public String getPhone() {
        return phone == null ? "" : phone;
    }

}
