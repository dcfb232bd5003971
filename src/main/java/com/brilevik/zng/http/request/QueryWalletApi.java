/*
 * Names the balance query endpoint and declares no fields of its own.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 查询余额
 */
public class QueryWalletApi implements IRequestApi {
    @Override
    public String getApi() {
        return "walletController/queryWallet";
    }
}
