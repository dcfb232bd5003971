package com.brilevik.zng.common;

import android.app.Application;

import com.brilevik.zng.R;
import com.brilevik.zng.helper.ActivityStackManager;
import com.brilevik.zng.http.model.RequestHandler;
import com.brilevik.zng.other.AppConfig;
import com.brilevik.zng.ui.fragment.MapFragment;
import com.brilevik.zng.utils.ShareManager;
import com.brilevik.zng.utils.ShareUtil;
import com.hjq.http.EasyConfig;

import okhttp3.OkHttpClient;

/**
 * The project's Application: stored settings, the request setup (server from the host_url setting,
 * the saved login's headers), the map page beside it, and the activity stack.
 */
public final class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored settings are set up before the login check below reads anything.
        ShareUtil.init(this, "zng");
        ActivityStackManager.getInstance().init(this);

        // host_url must end with "/", since the map page name is appended straight to it below.
        EasyConfig config = EasyConfig.with(new OkHttpClient())
                .setServer(getString(R.string.host_url))
                .setHandler(new RequestHandler())
                .setLogEnabled(AppConfig.isDebug());
        // The headers are read once at start-up; a login later in this run does not add them here.
        if (ShareManager.isLogin()) {
            config.addHeader("token", ShareManager.getUserInfo().getToken())
                    .addHeader("uid", ShareManager.getUserInfo().getUid() + "");
        }
        config.into();
        // the map tab's page is served beside the backend
        MapFragment.MAP_URL = getString(R.string.host_url) + "map.aspx";
    }
}
