/*
 * Saves the user's link to one spot, with flags for collecting it and for adding it to a trip,
 * plus a trip date.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

public class SaveUserSpotApi implements IRequestApi {

    //热点id
    private int spotId;
    /**
     * Both flags are Integer and may stay null.
     */
    private Integer isCollected;
    private Integer isAddTrip;
    //行程日期(yyyy-MM-dd)
    private String tripDate;

    public SaveUserSpotApi setSpotId(int spotId) {
        this.spotId = spotId;
        return this;
    }

    public SaveUserSpotApi setIsCollected(Integer isCollected) {
        this.isCollected = isCollected;
        return this;
    }

    public SaveUserSpotApi setIsAddTrip(Integer isAddTrip) {
        this.isAddTrip = isAddTrip;
        return this;
    }

    /**
     * tripDate is stored as given. Nothing here checks the yyyy-MM-dd form from the field note.
     */
    public SaveUserSpotApi setTripDate(String tripDate) {
        this.tripDate = tripDate;
        return this;
    }

    @Override
    public String getApi() {
        return "systemController/saveUserSpot";
    }
}
