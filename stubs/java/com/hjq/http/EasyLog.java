/*
 * Stand-in for EasyHttp (com.hjq.http), written from this project's callers: request logging,
 * on only when the config says so.
 */
package com.hjq.http;

import android.util.Log;

public final class EasyLog {

    public static void print(String tag, String message) {
        if (EasyConfig.getInstance().isLogEnabled()) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void print(String message) {
        print("EasyHttp", message);
    }
}
