/*
 * Stand-in for EasyHttp (com.hjq.http), written from this project's callers: a request listener
 * that hands start, failure and end on to a wrapper (the screen, which shows its waiting dialog
 * and toasts the failure), leaving the success to the subclass.
 */
package com.hjq.http.listener;

import okhttp3.Call;

public abstract class HttpCallback<T> implements OnHttpListener<T> {

    private final OnHttpListener mListener;

    public HttpCallback(OnHttpListener listener) {
        mListener = listener;
    }

    @Override
    public void onStart(Call call) {
        if (mListener != null) {
            mListener.onStart(call);
        }
    }

    @Override
    public void onFail(Exception e) {
        if (mListener != null) {
            mListener.onFail(e);
        }
    }

    @Override
    public void onEnd(Call call) {
        if (mListener != null) {
            mListener.onEnd(call);
        }
    }
}
