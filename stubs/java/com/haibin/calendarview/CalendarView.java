/*
 * Stand-in for CalendarView (com.haibin.calendarview), written from this project's callers: a
 * month grid starting at today's month; tapping a day asks the intercept listener and, if not
 * intercepted, selects it; a horizontal swipe changes the month and reports it.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Draws each month as a grid of TextViews in rows of seven, starting on Sunday. It rebuilds the
 * grid through showMonth after every swipe or selection, and detects horizontal flings itself. The
 * library instead draws its own month views and pages between them with a ViewPager.
 */
public class CalendarView extends LinearLayout {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int ROWS = 6;

    /** 今天 */
    private final int mCurYear;
    private final int mCurMonth;
    private final int mCurDay;
    /** 正在显示的月份（月份 1-12） */
    private int mYear;
    private int mMonth;
    /** 选中的日期，还没选时年月日都是 0 */
    private Calendar mSelected = new Calendar(0, 0, 0);

    private final TextView[] mCells = new TextView[ROWS * 7];
    private final GestureDetector mGestureDetector;
    private boolean mFlung;

    private OnCalendarInterceptListener mInterceptListener;
    private OnMonthChangeListener mMonthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar today = java.util.Calendar.getInstance();
        mCurYear = today.get(java.util.Calendar.YEAR);
        mCurMonth = today.get(java.util.Calendar.MONTH) + 1;
        mCurDay = today.get(java.util.Calendar.DAY_OF_MONTH);
        mYear = mCurYear;
        mMonth = mCurMonth;

        int cellHeight = (int) (40 * getResources().getDisplayMetrics().density);
        LinearLayout week = newRow(context);
        for (String name : WEEK) {
            TextView view = newCell(context, cellHeight);
            view.setText(name);
            view.setTextColor(Color.parseColor("#999999"));
            week.addView(view);
        }
        addView(week);
        for (int row = 0; row < ROWS; row++) {
            LinearLayout line = newRow(context);
            for (int column = 0; column < 7; column++) {
                TextView cell = newCell(context, cellHeight);
                cell.setOnClickListener(v -> {
                    CharSequence text = ((TextView) v).getText();
                    if (text.length() > 0) {
                        clickDay(mYear, mMonth, Integer.parseInt(text.toString()));
                    }
                });
                mCells[row * 7 + column] = cell;
                line.addView(cell);
            }
            addView(line);
        }

        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    mFlung = true;
                    // 向左滑看下个月，向右滑看上个月
                    showMonth(mYear, mMonth + (velocityX < 0 ? 1 : -1));
                    return true;
                }
                return false;
            }
        });
        showMonth(mYear, mMonth);
    }

    private static LinearLayout newRow(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    private static TextView newCell(Context context, int height) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(15);
        view.setLayoutParams(new LayoutParams(0, height, 1));
        return view;
    }

    /** 显示某个月（month 可以越界，自动进退年份），月份变了就通知 */
    private void showMonth(int year, int month) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int newYear = calendar.get(java.util.Calendar.YEAR);
        int newMonth = calendar.get(java.util.Calendar.MONTH) + 1;
        boolean changed = newYear != mYear || newMonth != mMonth;
        mYear = newYear;
        mMonth = newMonth;

        int offset = calendar.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int days = calendar.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int i = 0; i < mCells.length; i++) {
            TextView cell = mCells[i];
            int day = i - offset + 1;
            boolean inMonth = day >= 1 && day <= days;
            cell.setText(inMonth ? String.valueOf(day) : "");
            cell.setClickable(inMonth);
            boolean selected = inMonth && mSelected.getYear() == mYear
                    && mSelected.getMonth() == mMonth && mSelected.getDay() == day;
            boolean today = inMonth && mCurYear == mYear && mCurMonth == mMonth && mCurDay == day;
            if (selected) {
                GradientDrawable background = new GradientDrawable();
                background.setShape(GradientDrawable.OVAL);
                background.setColor(Color.parseColor("#2196F3"));
                cell.setBackground(background);
                cell.setTextColor(Color.WHITE);
            } else {
                cell.setBackground(null);
                cell.setTextColor(Color.parseColor(today ? "#FF5722" : "#333333"));
            }
        }
        // 最后一行用不到时隐藏
        ((ViewGroup) mCells[(ROWS - 1) * 7].getParent()).setVisibility(offset + days > (ROWS - 1) * 7 ? VISIBLE : GONE);

        if (changed && mMonthChangeListener != null) {
            mMonthChangeListener.onMonthChange(mYear, mMonth);
        }
    }

    /** 点击某天：先问拦截器，没被拦截就选中 */
    private void clickDay(int year, int month, int day) {
        Calendar calendar = new Calendar(year, month, day);
        if (mInterceptListener != null && mInterceptListener.onCalendarIntercept(calendar)) {
            mInterceptListener.onCalendarInterceptClick(calendar, true);
            return;
        }
        mSelected = calendar;
        showMonth(mYear, mMonth);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mFlung = false;
        }
        mGestureDetector.onTouchEvent(ev);
        return mFlung;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    public int getCurYear() {
        return mCurYear;
    }

    public int getCurMonth() {
        return mCurMonth;
    }

    public Calendar getSelectedCalendar() {
        return mSelected;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        mInterceptListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    /** 日期拦截：返回 true 的日期不能选中，点它时回调 onCalendarInterceptClick */
    public interface OnCalendarInterceptListener {

        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {

        void onMonthChange(int year, int month);
    }
}
