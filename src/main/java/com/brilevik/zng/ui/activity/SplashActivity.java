/*
 * Entry screen that routes after a fixed 2000 ms delay. A logged-in user gets the stored token and
 * uid added as global request headers, then MainActivity opens. Otherwise the guide opens while
 * ShareManager.isFirst() is true, and the login screen opens once it is false. The location
 * permission request runs during the delay, and its result does not change the route.
 */
package com.brilevik.zng.ui.activity;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyConfig;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.brilevik.zng.R;
import com.brilevik.zng.common.MyActivity;
import com.brilevik.zng.utils.ShareManager;

import java.util.List;

public final class SplashActivity extends MyActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

        if (ShareManager.isLogin()) {
            postDelayed(() -> {
                // The headers are added before MainActivity starts, so its first requests already
                // carry them.
                EasyConfig.getInstance().addHeader("token", ShareManager.getUserInfo().getToken());
                EasyConfig.getInstance().addHeader("uid", ShareManager.getUserInfo().getUid() + "");

                MainActivity.start(this);
                // Finishing removes the splash, so Back from the next screen does not return here.
                finish();
            }, 2000);
        } else {
            postDelayed(() -> {
                if (ShareManager.isFirst()) {
                    GuideActivity.start(this);
                } else {
                    LoginActivity.start(this);
                }
                finish();
            }, 2000);
        }

        // Both permission callbacks are empty, so a grant or denial has no effect on this screen.
        XXPermissions.with(this)
                .constantRequest()
                .permission("android.permission.ACCESS_FINE_LOCATION")
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                    }
                });


    }

    @Override
    public boolean isSwipeEnable() {
        // Swipe-back is off, so the delayed routing cannot be skipped by a gesture.
        return false;
    }

    @Override
    public ImmersionBar createStatusBarConfig() {
        // Full screen with the status bar hidden and a see-through navigation bar.
        return super.createStatusBarConfig()
                .fullScreen(true)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .transparentNavigationBar();
    }

    @Override
    public void onBackPressed() {
    }
}
