/*
 * Carries day, month and total profit as read-only ints that read 0 when absent. Because it is
 * Serializable, the whole object can be written out with standard Java serialization.
 */
package com.brilevik.zng.http.response;

import java.io.Serializable;

public class GuideProfitTotalBean implements Serializable {


    /**
     * dayProfit : 0
     * monthProfit : 1
     * totalProfit : 3
     */

    private int dayProfit;
    private int monthProfit;
    private int totalProfit;

    public int getDayProfit() {
        return dayProfit;
    }


    public int getMonthProfit() {
        return monthProfit;
    }


    public int getTotalProfit() {
        return totalProfit;
    }

}
