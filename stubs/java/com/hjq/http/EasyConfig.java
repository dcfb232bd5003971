/*
 * Stand-in for EasyHttp (com.hjq.http), written from this project's callers: the one request
 * configuration (client, server address, response handler, global headers).
 */
package com.hjq.http;

import com.hjq.http.config.IRequestHandler;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

public final class EasyConfig {

    private static volatile EasyConfig sConfig;

    private OkHttpClient mClient;
    private String mServer;
    private IRequestHandler mHandler;
    private boolean mLogEnabled;
    private final Map<String, String> mHeaders = new LinkedHashMap<>();

    public static EasyConfig getInstance() {
        if (sConfig == null) {
            throw new IllegalStateException("EasyConfig.with(...).into() has not been called");
        }
        return sConfig;
    }

    public static EasyConfig with(OkHttpClient client) {
        EasyConfig config = new EasyConfig();
        config.mClient = client;
        return config;
    }

    public EasyConfig setServer(String server) {
        mServer = server.endsWith("/") ? server : server + "/";
        return this;
    }

    public EasyConfig setHandler(IRequestHandler handler) {
        mHandler = handler;
        return this;
    }

    public EasyConfig setLogEnabled(boolean enabled) {
        mLogEnabled = enabled;
        return this;
    }

    public EasyConfig addHeader(String key, String value) {
        if (key != null && value != null) {
            mHeaders.put(key, value);
        }
        return this;
    }

    public void into() {
        sConfig = this;
    }

    OkHttpClient getClient() {
        return mClient;
    }

    String getServer() {
        return mServer;
    }

    IRequestHandler getHandler() {
        return mHandler;
    }

    Map<String, String> getHeaders() {
        return mHeaders;
    }

    boolean isLogEnabled() {
        return mLogEnabled;
    }
}
