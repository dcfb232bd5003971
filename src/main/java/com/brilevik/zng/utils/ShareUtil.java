/*
 * Holds one SharedPreferences instance, opened by init, behind static typed getters and setters so
 * the rest of the app reads and writes preferences without repeating the lookup.
 */
package com.brilevik.zng.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具类 避免反复创建 SharedPreferences 实例
 */
public class ShareUtil {

    /**
     * Null until init runs; every accessor dereferences it, so calling one before init throws
     * NullPointerException.
     */
    private static SharedPreferences mSharedPreferences;
    private static Context mContext;

    public static void init(Context context, String name) {
        mContext = context;
        // MODE_PRIVATE limits the file to this app; calling init again swaps in the file with the
        // new name for all later calls.
        mSharedPreferences = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return mSharedPreferences.getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return mSharedPreferences.getInt(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return mSharedPreferences.getBoolean(key, defValue);
    }


    public static long getLong(String key, long defValue) {
        return mSharedPreferences.getLong(key, defValue);
    }


    public static void putString(String key, String value) {
        // commit writes synchronously and its success flag is discarded; each put opens its own
        // editor for a single key.
        mSharedPreferences.edit().putString(key, value).commit();
    }


    public static void putInt(String key, int value) {
        mSharedPreferences.edit().putInt(key, value).commit();
    }

    public static void putBoolean(String key, boolean value) {
        mSharedPreferences.edit().putBoolean(key, value).commit();
    }

    public static void putLong(String key, long value) {
        mSharedPreferences.edit().putLong(key, value).commit();
    }

}
