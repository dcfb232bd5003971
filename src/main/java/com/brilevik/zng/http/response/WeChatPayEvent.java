package com.brilevik.zng.http.response;

/**
 * EventBus event posted when a payment has succeeded, so the screen that opened the payment sheet
 * can reload. Event object, not a parsed response.
 */
public class WeChatPayEvent {

    /**
     * 0 means success.
     */
    private final int code;

    /**
     * code is final, so a subscriber cannot change a posted event.
     */
    public WeChatPayEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
