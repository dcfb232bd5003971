/*
 * Stand-in for EasyHttp (com.hjq.http), written from this project's callers: a request object;
 * its path below the server, and its non-null fields are the parameters.
 */
package com.hjq.http.config;

public interface IRequestApi {

    String getApi();
}
