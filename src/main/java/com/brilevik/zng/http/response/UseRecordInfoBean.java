/*
 * Holds one use record from a response: order number, device serial, position and side, pricing
 * terms, cost, timing and address, all read through getters only. The pricing terms freeTime,
 * costPerHour and maxPerDay are ints, while cost is a double. Because the class is Serializable, a
 * record can be written out whole.
 */
package com.brilevik.zng.http.response;

import java.io.Serializable;

public class UseRecordInfoBean implements Serializable {


    /**
     * id : 14
     * status : 1
     * create_time : 1565858127165
     * borrowTime : 1
     * freeTime : 1
     * costPerHour : 20
     * maxPerDay : 10
     * cost : 0
     * orderno : 1565858125646111
     * sno : 66666611111133333
     * position : 28
     * side : 2
     * hdStatus : 0
     */

    private long create_time;
    private int borrowTime;
    private int freeTime;
    private int costPerHour;
    private int maxPerDay;
    /**
     * A double, so the amount may carry binary rounding error; round or format it before showing
     * it.
     */
    private double cost;
    private String orderno;
    /**
     * Kept as text, so leading zeros and long digit strings survive intact.
     */
    private String sno;
    private int position;
    private int side;

    public int getTimeDiff() {
        return timeDiff;
    }

    /**
     * Not in the sample; reads 0 when absent.
     */
    private int timeDiff;
    private int hdStatus;
    private int id;
    private int status;
    public String getUsedTime() {
        return usedTime == null ? "" : usedTime;
    }

    /**
     * Text field separate from the numeric timing fields; its getter returns "" when it is absent.
     */
    private String usedTime;

    /**
     * Not in the sample; reads 0 when absent.
     */
    private int used;
    private String address;

    public String getAddress() {
        return address == null ? "" : address;
    }

    public int getBorrowTime() {
        return borrowTime;
    }

    public double getCost() {
        return cost;
    }

    public int getCostPerHour() {
        return costPerHour;
    }

    public long getCreate_time() {
        return create_time;
    }

    public int getFreeTime() {
        return freeTime;
    }

    public int getHdStatus() {
        return hdStatus;
    }

    public int getId() {
        return id;
    }

    public int getMaxPerDay() {
        return maxPerDay;
    }

    public String getOrderno() {
        return orderno == null ? "" : orderno;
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
    public int getStatus() {
        return status;
    }

    public int getUsed() {
        return used;
    }
}
