/*
 * Reports a device slot fault, sending an order number, device number, position text, error type,
 * side and a File.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

import java.io.File;

/**
 * errorType 错误类型 1：只有充电宝没有卡座 2：只有卡座 充电宝都没有
 *           side 出错的面
 */
public class ErrorPositionNewApi implements IRequestApi {

    private String orderNo;
    /**
     * errorType and side are ints, so an unset value goes out as 0, which is outside the
     * documented 1 and 2 choices for errorType.
     */
    private int errorType;
    private int side;
    private File file;
    private String position;
    private String sno;

    @Override
    public String getApi() {
        return "deviceNewController/errorPositionNew";
    }

    public ErrorPositionNewApi setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }

    /**
     * Stores the File reference only; nothing here checks that it exists or can be read.
     */
    public ErrorPositionNewApi setFile(File file) {
        this.file = file;
        return this;
    }

    public ErrorPositionNewApi setPosition(String position) {
        this.position = position;
        return this;
    }

    public ErrorPositionNewApi setSno(String sno) {
        this.sno = sno;
        return this;
    }

    /**
     * Setters chain, so a report can be built in one expression before it is sent.
     */
    public ErrorPositionNewApi setSide(int side) {
        this.side = side;
        return this;
    }

    public ErrorPositionNewApi setErrorType(int errorType) {
        this.errorType = errorType;
        return this;
    }
}
