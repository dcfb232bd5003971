/*
 * Records one entry in the operation history: the user, serial number, position, side, a
 * borrowReturn code and the time. It is Serializable so an entry can be passed whole. Strings read
 * as "" when missing, and numbers default to 0.
 */
package com.brilevik.zng.http.response;

import java.io.Serializable;

/**
 * @Description: 操作历史数据实体类
 */
public class GetOperationsBean implements Serializable {

    private int borrowReturn;
    private String createTime;
    private int position;
    private int side;
    private String sno;
    private int userId;

    public int getBorrowReturn() {
        return borrowReturn;
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public int getPosition() {
        return position;
    }

    public int getSide() {
        return side;
    }

    public String getSno() {
        return sno == null ? "" : sno;
    }

    public int getUserId() {
        return userId;
    }
}
