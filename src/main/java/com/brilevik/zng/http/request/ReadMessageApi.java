/*
 * Marks one message, or all messages, as read.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

//设置消息为已读API
public class ReadMessageApi implements IRequestApi {
    //消息id
    private int id;
    //1为全部已读
    private int all;

    /**
     * Setting all to 1 covers every message, and id names a single message. Both ints read 0 when
     * unset.
     */
    public ReadMessageApi setAll(int all) {
        this.all = all;
        return this;
    }

    public ReadMessageApi setId(int id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "personController/readMessage";
    }
}
