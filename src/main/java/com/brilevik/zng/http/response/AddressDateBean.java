/*
 * Holds one rentable date slot for a cabinet in a shop, with its price, date range, calendar
 * position and order count. Fields with no setter are private and have no constructor, so their
 * values can only be filled from outside by reflection. The string getters turn null into "" so
 * callers can show them without null checks. setCheck is the only way to change the object after
 * that, and it toggles the selected flag.
 */
package com.brilevik.zng.http.response;

/**
 * @Description: 地址日期实体类
 */
public class AddressDateBean {
    private int cabinet_id;
    private int shop_id;
    /**
     * 租赁价格
     */
    private int price;
    private int all_price;
    private String startDate;
    private String endDate;
    /**
     * 角标（已下单数量）
     */
    private int orderQty;
    /**
     * 是否选中
     */
    private boolean isCheck;
    /**
     * 上架数量
     */
    private int display_limit;
    /**
     * 周
     */
    private int week_of_year;
    /**
     * Two day-of-year fields exist side by side: this String one, read by getDayOfYear, and the
     * numeric day_of_year, read by getDay_of_year. Nothing here keeps them in step.
     */
    private String dayOfYear;
    private int month_of_year;
    private long day_of_year;
    private int year;
    private int hours;
    private int is_give;
    private int id;
    private int status;
    /**
     * createTime is typed Object, so its getter hands back whatever value is there, possibly null,
     * with no conversion.
     */
    private Object createTime;

    /**
     * This is the only mutator on the class. Flipping it does not touch orderQty or display_limit.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getAll_price() {
        return all_price;
    }

    public int getCabinet_id() {
        return cabinet_id;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public String getDayOfYear() {
        return dayOfYear == null ? "" : dayOfYear;
    }

    public long getDay_of_year() {
        return day_of_year;
    }

    public int getHours() {
        return hours;
    }

    public int getId() {
        return id;
    }

    public int getPrice() {
        return price;
    }

    public int getShop_id() {
        return shop_id;
    }

    public int getStatus() {
        return status;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public int getDisplay_limit() {
        return display_limit;
    }

    public String getEndDate() {
        return endDate == null ? "" : endDate;
    }

    public int getOrderQty() {
        return orderQty;
    }

    public String getStartDate() {
        return startDate == null ? "" : startDate;
    }

    public int getWeek_of_year() {
        return week_of_year;
    }

    public int getYear() {
        return year;
    }

    public int getIs_give() {
        return is_give;
    }

    public int getMonth_of_year() {
        return month_of_year;
    }
}
