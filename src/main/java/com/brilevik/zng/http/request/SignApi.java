/*
 * Saves a sign-in with a count of days set through setDays.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

public class SignApi implements IRequestApi {

    /**
     * days reads 0 when it is never set.
     */
    private int days;

    public SignApi setDays(int days) {
        this.days = days;
        return this;
    }

    @Override
    public String getApi() {
        return "userSignController/saveSign";
    }
}
