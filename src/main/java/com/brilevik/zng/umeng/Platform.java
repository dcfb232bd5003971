package com.brilevik.zng.umeng;

/**
 * Third-party platforms, each with the package of the app that must be installed to use it.
 */
public enum Platform {

    WECHAT("com.tencent.mm"),
    /**
     * CIRCLE uses WECHAT's package and QZONE uses QQ's, so one installed app enables two entries.
     */
    CIRCLE("com.tencent.mm"),
    QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq"),
    SINA("com.sina.weibo");

    private final String mPackageName;

    Platform(String packageName) {
        mPackageName = packageName;
    }

    public String getPackageName() {
        return mPackageName;
    }
}
