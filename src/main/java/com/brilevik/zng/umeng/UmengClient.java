package com.brilevik.zng.umeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Stand-in for the sign-in and share services (they can't be had here): whether a platform's
 * app is installed is asked of the package manager for real; a sign-in or a share reports an
 * error to its listener, never a made-up account.
 */
public final class UmengClient {

    /**
     * Flag 0 asks for no extra package info. A missing package throws NameNotFoundException, which
     * means not installed.
     */
    public static boolean isAppInstalled(Context context, Platform platform) {
        try {
            context.getPackageManager().getPackageInfo(platform.getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Always reports onError with an IllegalStateException and never calls onSucceed or onCancel.
     * With a null listener, nothing happens.
     */
    public static void login(Activity activity, Platform platform, UmengLogin.OnLoginListener listener) {
        if (listener != null) {
            listener.onError(platform, new IllegalStateException("登录服务不可用"));
        }
    }

    /**
     * Same as login: only onError is called, and data is not read.
     */
    public static void share(Activity activity, Platform platform, UmengShare.ShareData data, UmengShare.OnShareListener listener) {
        if (listener != null) {
            listener.onError(platform, new IllegalStateException("分享服务不可用"));
        }
    }

    /**
     * Ignores every result it is given.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
