/*
 * Records one user operation on a related item. operationType, correlationId and correlationType
 * together say what was done to which object.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 保存用户操作（点赞、关注、收藏等）
 */
public class SaveOperationApi implements IRequestApi {

    /**
     * All three are ints that read 0 until set. correlationType 0 is a listed code, so skipping
     * its setter still yields a value that looks like a real choice.
     */
    private int operationType;
    private int correlationId;
    private int correlationType;//0是大拇指(文案) 1是大拇指(热拍) 2是登录用户操作(热拍) 3是关注  4 卡住点点赞  5 关注营业点  6 收藏打卡点(分享拍照)

    public SaveOperationApi setCorrelationId(int correlationId) {
        this.correlationId = correlationId;
        return this;
    }

    public SaveOperationApi setOperationType(int operationType) {
        this.operationType = operationType;
        return this;
    }

    public SaveOperationApi setCorrelationType(int correlationType) {
        this.correlationType = correlationType;
        return this;
    }

    @Override
    public String getApi() {
        return "userOperationController/saveOperation";
    }
}
