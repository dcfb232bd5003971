package com.brilevik.zng.helper;

import android.os.SystemClock;

/**
 * Double-click check: true when this press comes within {@link #INTERVAL} ms of the previous one, as for
 * "press back again to exit".
 */
public final class DoubleClickHelper {

    /** 两次点击的最大间隔（毫秒） */
    private static final long INTERVAL = 1500;

    /** 上一次点击的时间，0 表示还没有点击过 */
    private static long sLastClickTime;

    private DoubleClickHelper() {}

    /**
     * 是否在短时间内进行了双击操作
     */
    public static synchronized boolean isOnDoubleClick() {
        long now = SystemClock.uptimeMillis();
        // Example: presses at 1000 and 2200 ms give 1200 <= 1500, so true; a press at 2400 ms is
        // then false.
        boolean doubleClick = sLastClickTime != 0 && now - sLastClickTime <= INTERVAL;
        // After a double click the pair is used up, so a third quick press starts over.
        sLastClickTime = doubleClick ? 0 : now;
        return doubleClick;
    }
}
