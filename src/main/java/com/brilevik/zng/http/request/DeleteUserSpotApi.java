/*
 * Removes a user's spot entry, keyed by spot id with an optional record id and collected flag.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

public class DeleteUserSpotApi implements IRequestApi {

    /**
     * id and isCollected are boxed and stay null when unset, whereas spotId is an int and goes out
     * as 0 if never set.
     */
    private Integer id;
    private Integer isCollected;
    private int spotId;

    @Override
    public String getApi() {
        return "systemController/deleteUserSpot";
    }

    public DeleteUserSpotApi setSpotId(int spotId) {
        this.spotId = spotId;
        return this;
    }

    public DeleteUserSpotApi setIsCollected(Integer isCollected) {
        this.isCollected = isCollected;
        return this;
    }

    public DeleteUserSpotApi setId(Integer id) {
        this.id = id;
        return this;
    }
}
