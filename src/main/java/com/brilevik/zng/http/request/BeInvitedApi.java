/*
 * Sends an invitation code to the person endpoint to record that the current user was invited.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

public class BeInvitedApi implements IRequestApi {

    private String invitationCode;

    @Override
    public String getApi() {
        return "personController/toBeInvited";
    }

    /**
     * The code is passed through unchecked; an empty or null value goes out as given.
     */
    public BeInvitedApi setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
        return this;
    }
}
