/*
 * Stand-in for EasyHttp (com.hjq.http), written from this project's callers: the app's hook that
 * turns a response body into the callback's type, or into a failure.
 */
package com.hjq.http.config;

import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.Type;

public interface IRequestHandler {

    Object requestSucceed(LifecycleOwner owner, String body, Type type) throws Exception;

    Exception requestFail(LifecycleOwner owner, Exception e);
}
