/*
 * Stand-in for AgentWeb (com.just.agentweb), written from this project's callers: puts a real
 * android.webkit.WebView (JavaScript on, with a loading bar on top) into the given parent, loads
 * the url in it and lets the caller add JavaScript objects.
 */
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

/**
 * Unlike the AgentWeb library, this stub has no lifecycle or back handling (the library's
 * getWebLifeCycle() and back()), so the WebView is never paused or destroyed. It also builds the
 * WebView and adds it to the parent already in createAgentWeb(), and ready() only returns the same
 * object.
 */
public final class AgentWeb {

    private final WebView mWebView;
    private final JsInterfaceHolder mJsInterfaceHolder;

    private AgentWeb(AgentBuilder builder) {
        mWebView = new WebView(builder.mActivity);
        setUpWebView(builder);
        mJsInterfaceHolder = new JsInterfaceHolder(mWebView);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setUpWebView(AgentBuilder builder) {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // With no client set, this stub installs a plain android.webkit.WebViewClient. The library
        // instead falls back to its own default client, which also hands links such as tel: to
        // other apps.
        mWebView.setWebViewClient(builder.mWebViewClient != null
                ? builder.mWebViewClient : new android.webkit.WebViewClient());

        FrameLayout container = new FrameLayout(builder.mActivity);
        container.addView(mWebView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.mIndicator) {
            ProgressBar progressBar = new ProgressBar(builder.mActivity, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setMax(100);
            int height = (int) (2 * builder.mActivity.getResources().getDisplayMetrics().density);
            container.addView(progressBar, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            });
        }
        builder.mParent.addView(container, builder.mLayoutParams);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.requireActivity());
    }

    /** 已就绪，随后 go(url) */
    public AgentWeb ready() {
        return this;
    }

    /** 加载网址 */
    public AgentWeb go(String url) {
        mWebView.loadUrl(url);
        return this;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return mJsInterfaceHolder;
    }

    public static final class AgentBuilder {

        private final Activity mActivity;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mLayoutParams;
        private boolean mIndicator;
        private WebViewClient mWebViewClient;

        private AgentBuilder(Activity activity) {
            mActivity = activity;
        }

        /** WebView 放进哪个父布局、用什么布局参数 */
        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            mParent = parent;
            mLayoutParams = layoutParams;
            return this;
        }

        /** 顶部显示加载进度条 */
        public AgentBuilder useDefaultIndicator() {
            mIndicator = true;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            mWebViewClient = client;
            return this;
        }

        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }

    /** 向页面注入 Java 对象 */
    public static final class JsInterfaceHolder {

        private final WebView mWebView;

        private JsInterfaceHolder(WebView webView) {
            mWebView = webView;
        }

        @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            mWebView.addJavascriptInterface(object, name);
            return this;
        }
    }
}
