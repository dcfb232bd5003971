/*
 * Sends free-text user feedback to the system endpoint.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

public class FeedbackApi implements IRequestApi {

    private String content;

    @Override
    public String getApi() {
        return "systemController/feedback";
    }

    /**
     * The content is stored as given, with no length or emptiness check.
     */
    public FeedbackApi setContent(String content) {
        this.content = content;
        return this;
    }
}
