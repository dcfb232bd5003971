package com.brilevik.zng.other;

/**
 * App 配置管理类
 */
public final class AppConfig {

    private AppConfig() {}

    /**
     * 当前是否为调试模式. Off unless the JVM is started with -Dzng.debug=true (the host runs or
     * tests under Robolectric); a device build never sets it.
     */
    public static boolean isDebug() {
        return Boolean.getBoolean("zng.debug");
    }
}
