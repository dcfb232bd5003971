/*
 * Stand-in for CalendarView (com.haibin.calendarview), written from this project's callers: one
 * day of the calendar (month 1-12); 0s mean "no day".
 */
package com.haibin.calendarview;

public final class Calendar {

    private int year;
    private int month;
    private int day;

    /**
     * Package-private here, unlike the library's Calendar, which has public setters.
     */
    Calendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** 这一天本地时间 0 点的毫秒数 */
    public long getTimeInMillis() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }
}
