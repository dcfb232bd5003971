/*
 * Searches question-and-answer entries by keywords.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

public class GetQaAnswerApi implements IRequestApi {

    private String keywords;

    @Override
    public String getApi() {
        return "userQaController/getQaAnswer";
    }

    /**
     * The keywords are sent as given, with no trimming or emptiness check.
     */
    public GetQaAnswerApi setKeywords(String keywords) {
        this.keywords = keywords;
        return this;
    }
}
