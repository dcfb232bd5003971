/*
 * Describes the wallet withdrawal request. getApi supplies its relative path, and the class
 * carries no parameters of its own.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * @Description: 用户提现
 */
public class UserWithdrawsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "walletController/withdraws";
    }
}
