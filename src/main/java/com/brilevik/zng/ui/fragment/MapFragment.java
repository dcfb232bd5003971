/*
 * Loads a web map page into an AgentWeb view placed in webviewLayout and exposes this fragment to
 * the page's JavaScript as the object "android". Through it the page can call getUserInfo for the
 * stored phone and uid, and getLocation, which returns a fixed value. Link navigation is kept to
 * MAP_URL's host.
 */
package com.brilevik.zng.ui.fragment;

import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.brilevik.zng.R;
import com.brilevik.zng.common.MyFragment;
import com.brilevik.zng.http.response.UserProfileBean;
import com.brilevik.zng.utils.ShareManager;

public class MapFragment extends MyFragment {
    /**
     * Public and non-final; it is read when locationSelf runs, so it sets both the page loaded and
     * the only host links may open.
     */
    public static String MAP_URL = "http://203.0.113.10:8086/map.aspx";

    @BindView(R.id.webviewLayout)
    LinearLayout webviewLayout;

    public static MapFragment newInstance() {
        return new MapFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_map;
    }

    @Override
    protected void initView() {
        // The page is built and loaded during initView, so initData has nothing to do.
        locationSelf();
    }

    @Override
    protected void initData() {
    }

    /**
     * 获取用户信息
     */
    @JavascriptInterface
    public String getUserInfo() {
        // With no stored profile the page gets an empty string; otherwise it gets "phone,uid",
        // comma-joined.
        UserProfileBean userProfile = ShareManager.getUserProfile();
        if (userProfile == null) {
            return "";
        }
        return userProfile.getPhone() + "," + userProfile.getUid();
    }

    /**
     * 加载地图页面并注入 JS 接口
     */
    private void locationSelf() {
        // The JS object is added after go() starts the load.
        AgentWeb.with(this)
                .setAgentWebParent(webviewLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // The page moves only within the map's own site: the android object hands
                        // whatever page is shown the user's phone and id.
                        if (String.valueOf(Uri.parse(url).getAuthority()).equals(Uri.parse(MAP_URL).getAuthority())) {
                            view.loadUrl(url);
                        }
                        // Returning true in both cases means the WebView never follows a link by
                        // itself; off-host links are simply dropped.
                        return true;
                    }
                })
                .createAgentWeb()
                .ready()
                .go(MAP_URL.equals("") ? "http://203.0.113.10:8086/map.aspx" : MAP_URL)
                .getJsInterfaceHolder().addJavaObject("android", this);
    }

    @JavascriptInterface
    public String getLocation() {
        // Always reports "0,0" to the page.
        return "0,0";
    }
}
