/*
 * Names the endpoint that fetches the withdrawal guide text. It holds no fields, so the request
 * carries no parameters of its own.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * @Description: 提现说明相关
 */
public class WithdrawalsListApi implements IRequestApi {
    @Override
    public String getApi() {
        return "guideController/getWithdrawals";
    }
}
