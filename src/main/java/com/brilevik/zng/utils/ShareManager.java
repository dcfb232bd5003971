/*
 * Persists session and configuration beans as JSON strings in SharedPreferences through ShareUtil,
 * one key per bean, and rebuilds them with Gson on read. Saves skip null beans, so a stored value
 * is replaced only by another bean or by cleanUserInfo. Login state depends on the userInfo key
 * written by saveUserInfo and blanked by cleanUserInfo. ShareUtil.init must have run before any
 * method here.
 */
package com.brilevik.zng.utils;

import com.google.gson.Gson;
import com.brilevik.zng.http.response.DiscountRulesBean;
import com.brilevik.zng.http.response.Location;
import com.brilevik.zng.http.response.LoginBean;
import com.brilevik.zng.http.response.SystemConfigBean;
import com.brilevik.zng.http.response.UserProfileBean;
import com.brilevik.zng.http.response.WalletInfoBean;

public class ShareManager {

    public static LoginBean getUserInfo() {
        // Has no fallback bean, unlike getUserProfile, so whatever Gson yields for the stored
        // string, null included, reaches the caller.
        return new Gson().fromJson(ShareUtil.getString("userInfo", ""), LoginBean.class);
    }

    public static void saveUserInfo(LoginBean loginBean) {
        if (loginBean == null) {
            return;
        }
        ShareUtil.putString("userInfo", new Gson().toJson(loginBean, LoginBean.class));
    }

    public static void saveUserProfile(UserProfileBean userProfileBean) {
        if (userProfileBean == null) {
            return;
        }
        ShareUtil.putString("userProfile", new Gson().toJson(userProfileBean, UserProfileBean.class));
    }

    public static UserProfileBean getUserProfile() {
        // The stored JSON is parsed twice, once for the null check and once for the result; a null
        // parse is replaced by a fresh UserProfileBean so callers get an object instead of null.
        if (new Gson().fromJson(ShareUtil.getString("userProfile", ""), UserProfileBean.class) == null) {
            return new UserProfileBean();
        }
        return new Gson().fromJson(ShareUtil.getString("userProfile", ""), UserProfileBean.class);
    }

    public static void saveWalletInfo(WalletInfoBean walletInfoBean) {
        if (walletInfoBean == null) {
            return;
        }
        ShareUtil.putString("WalletInfo", new Gson().toJson(walletInfoBean, WalletInfoBean.class));
    }

    public static WalletInfoBean getWalletInfo() {
        return new Gson().fromJson(ShareUtil.getString("WalletInfo", ""), WalletInfoBean.class);
    }

    public static void saveLocation(Location location) {
        if (location == null) {
            return;
        }
        ShareUtil.putString("location", new Gson().toJson(location, Location.class));
    }

    public static Location getLocation() {
        // Same fallback as getUserProfile: a fresh Location is returned when parsing yields null.
        if (new Gson().fromJson(ShareUtil.getString("location", ""), Location.class) == null) {
            return new Location();
        }
        return new Gson().fromJson(ShareUtil.getString("location", ""), Location.class);
    }


    public static void saveSystemConfig(SystemConfigBean systemConfig) {
        if (systemConfig == null) {
            return;
        }
        ShareUtil.putString("systemConfig", new Gson().toJson(systemConfig, SystemConfigBean.class));
    }

    public static SystemConfigBean getSystemConfig() {
        return new Gson().fromJson(ShareUtil.getString("systemConfig", ""), SystemConfigBean.class);
    }


    public static void saveVideoConfig(DiscountRulesBean videoConfig) {
        if (videoConfig == null) {
            return;
        }
        // Video and image rules share DiscountRulesBean but live under separate keys, so saving
        // one never overwrites the other.
        ShareUtil.putString("VideoConfig", new Gson().toJson(videoConfig, DiscountRulesBean.class));
    }

    public static DiscountRulesBean getVideoConfig() {
        return new Gson().fromJson(ShareUtil.getString("VideoConfig", ""), DiscountRulesBean.class);
    }

    public static void saveImageConfig(DiscountRulesBean imageConfig) {
        if (imageConfig == null) {
            return;
        }
        ShareUtil.putString("ImageConfig", new Gson().toJson(imageConfig, DiscountRulesBean.class));
    }

    public static DiscountRulesBean getImageConfig() {
        return new Gson().fromJson(ShareUtil.getString("ImageConfig", ""), DiscountRulesBean.class);
    }


    public static void cleanUserInfo() {
        // Both keys are blanked with empty strings rather than removed; isLogin treats the empty
        // value as logged out.
        ShareUtil.putString("userInfo", "");
        ShareUtil.putString("userProfile", "");
    }

    public static boolean isLogin() {
        // Two checks: an empty stored string means logged out, and so does JSON that parses to
        // null.
        if (ShareUtil.getString("userInfo", "").equals("")) {
            return false;
        }
        if (new Gson().fromJson(ShareUtil.getString("userInfo", ""), LoginBean.class) == null) {
            return false;
        }
        return true;
    }

    public static boolean isFirst() {
        // On a fresh install the key is absent, so the default true is read, false is stored and
        // true returned; every later call reads false and returns it, so only the first call
        // returns true until the preferences are cleared.
        boolean isFirst = ShareUtil.getBoolean("first", true);
        if (isFirst) {
            ShareUtil.putBoolean("first", false);
            return true;
        } else {
            return ShareUtil.getBoolean("first", true);
        }
    }

    public static void setNearPhone(String phone) {
        ShareUtil.putString("nearPhone", phone);
    }

    public static String getNearPhone() {
        // Returns an empty string when no phone was ever stored.
        return ShareUtil.getString("nearPhone", "");
    }
}
