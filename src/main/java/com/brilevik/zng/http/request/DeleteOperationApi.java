/*
 * Deletes one user operation record, identified by a related id, the operation type and the
 * related type.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

public class DeleteOperationApi implements IRequestApi {

    /**
     * All three are primitive ints that default to 0, so every one should be set explicitly before
     * the request is sent.
     */
    private int correlationId;
    private int operationType;
    private int correlationType;

    @Override
    public String getApi() {
        return "userOperationController/deleteOperation";
    }

    public DeleteOperationApi setCorrelationId(int correlationId) {
        this.correlationId = correlationId;
        return this;
    }

    public DeleteOperationApi setOperationType(int operationType) {
        this.operationType = operationType;
        return this;
    }

    public DeleteOperationApi setCorrelationType(int correlationType) {
        this.correlationType = correlationType;
        return this;
    }
}
