/*
 * Static helpers with no shared state: an MD5 hex digest, date formatting in the device time zone,
 * the start of the current day, dp-to-px conversion, and a check for whether a package is
 * installed.
 */
package com.brilevik.zng.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.TypedValue;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 常用工具：md5、时间格式化、dp 转换、应用是否安装
 */
public class ToolUtil {

    /**
     * 32 位小写 md5，如 md5("123456") = "e10adc3949ba59abbe56e057f20f883e"
     */
    public static String md5(String text) {
        try {
            // The text is encoded as UTF-8 before hashing, so non-ASCII input is hashed by its
            // UTF-8 bytes; null text throws NullPointerException.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            // The mask turns a negative byte such as -16 into 240, which prints as "f0" instead of
            // a sign-extended value.
            for (byte b : digest) {
                // Two hex digits per byte, keeping the leading zero.
                builder.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 毫秒时间戳格式化为 yyyy-MM-dd HH:mm:ss
     */
    public static String getTime(long millis) {
        return getTime(millis, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 毫秒时间戳按给定格式格式化，时区为本机时区
     */
    public static String getTime(long millis, String pattern) {
        // A new SimpleDateFormat is made per call because instances are not thread-safe.
        // Locale.CHINA affects only locale-dependent fields such as month or weekday names.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * 今天零点的毫秒时间戳（本机时区）
     */
    public static long getCurrentDayMill() {
        Calendar calendar = Calendar.getInstance();
        // HOUR_OF_DAY (0-23) is set rather than HOUR, which would keep the AM/PM half of the day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * dp 转 px，四舍五入
     */
    public static int dp2px(Context context, float dp) {
        // applyDimension multiplies by the display density; at density 2.75, 10 dp becomes 27.5
        // and rounds to 28 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * 手机上是否安装了该包名的应用
     */
    public static boolean checkApkExist(Context context, String packageName) {
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        try {
            // A missing package throws NameNotFoundException, which becomes false; flags 0 ask
            // only whether the package is there.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
