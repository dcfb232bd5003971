package com.brilevik.zng.other;

/**
 * App 配置管理类
 */
public final class AppConfig {

    private AppConfig() {}

    /**
     * Whether this is a debug run. Off unless the JVM is started with -Dzng.debug=true (the host runs or
     * tests under Robolectric); a device build never sets it.
     */
    public static boolean isDebug() {
        // Read on each call, so setting the property later still takes effect.
        return Boolean.getBoolean("zng.debug");
    }
}
