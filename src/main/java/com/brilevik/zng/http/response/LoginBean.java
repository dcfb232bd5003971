package com.brilevik.zng.http.response;

/**
 * Answer of a password or third-party login. token and uid go into the global request headers
 * and the whole bean is saved by ShareManager as the logged-in user.
 */
public class LoginBean {

    /**
     * token : 2b0c4bde0a7f4c7d9c1d
     * uid : 1
     */

    private String token;
    private int uid;

    /**
     * Null reads as "", so an absent token is stored as an empty string.
     */
    public String getToken() {
        return token == null ? "" : token;
    }

    public int getUid() {
        return uid;
    }
}
