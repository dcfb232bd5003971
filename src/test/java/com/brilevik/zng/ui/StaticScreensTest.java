/*
 * Checks WebActivity and a few fixed screens under Robolectric. web builds the intent with url and
 * title extras. find searches the content layout for the WebView, whose last loaded address is
 * read through its shadow. An empty address leaves the content layout empty. The fixed screens are
 * checked only for their title text. The subscription screen must show two tabs from the string
 * array, backed by a two-page ViewPager2 that follows tab selection.
 */
package com.brilevik.zng.ui;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.brilevik.zng.AppTestCase;
import com.brilevik.zng.R;
import com.brilevik.zng.ui.activity.MySubscribeActivity;
import com.brilevik.zng.ui.activity.PointClockActivity;
import com.brilevik.zng.ui.activity.ReviewingActivity;
import com.brilevik.zng.ui.activity.SuperChinaActivity;
import com.brilevik.zng.ui.activity.WebActivity;
import com.google.android.material.tabs.TabLayout;
import com.hjq.bar.TitleBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web page, the static screens and the subscriptions. */
public class StaticScreensTest extends AppTestCase {

    private static Intent web(String url, String title) {
        // The extras are keyed "url" and "title", the keys WebActivity is started with in these
        // tests.
        return new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", url).putExtra("title", title);
    }

    @Test
    public void webActivityShowsItsTitleAndLoadsTheAddress() {
        WebActivity activity = launch(web("http://127.0.0.1:8899/static/about.html", "关于我们"));
        assertEquals("关于我们", ((TitleBar) activity.findViewById(R.id.titleBar)).getTitle().toString());
        LinearLayout content = activity.findViewById(R.id.llContent);
        // The WebView may sit inside nested layouts, so it is found by searching rather than by
        // id.
        WebView webView = find(content);
        assertNotNull(webView);
        // Robolectric's WebView shadow records the address passed to loadUrl, so nothing is
        // fetched.
        assertEquals("http://127.0.0.1:8899/static/about.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void webActivityOpensFromTheApplication() {
        WebActivity.start(RuntimeEnvironment.getApplication(), "http://127.0.0.1:8899/static/about.html", "关于我们");
        // Started from the application context, the intent is recorded by the application's shadow
        // rather than an activity's.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void webActivityWithoutAddressShowsOnlyTheTitle() {
        WebActivity activity = launch(web("", "产品功能"));
        assertEquals("产品功能", ((TitleBar) activity.findViewById(R.id.titleBar)).getTitle().toString());
        // An empty address leaves llContent without children, so no WebView is created.
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.llContent)).getChildCount());
    }

    /**
     * Depth-first search over the child views in order. It returns the first WebView met and null
     * when none is present. A WebView nested in an earlier child wins over later siblings.
     */
    private static WebView find(android.view.ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof WebView) {
                return (WebView) group.getChildAt(i);
            }
            if (group.getChildAt(i) instanceof android.view.ViewGroup) {
                WebView found = find((android.view.ViewGroup) group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void staticScreensShowTheirTitles() {
        // Each fixed screen is checked only by finding its title among the texts under its decor
        // view.
        assertTrue(texts(launch(SuperChinaActivity.class).getWindow().getDecorView()).contains("超级中国"));
        assertTrue(texts(launch(PointClockActivity.class).getWindow().getDecorView()).contains("景点打卡"));
        assertTrue(texts(launch(ReviewingActivity.class).getWindow().getDecorView()).contains("审核中"));
    }

    @Test
    public void subscriptionsShowTheirTabsAndPages() {
        MySubscribeActivity activity = launch(MySubscribeActivity.class);
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        String[] titles = activity.getResources().getStringArray(R.array.mysub_tab_array);
        assertEquals(2, tabs.getTabCount());
        // Tab titles must match the string array in order.
        assertEquals(titles[0], tabs.getTabAt(0).getText().toString());
        assertEquals(titles[1], tabs.getTabAt(1).getText().toString());
        ViewPager2 pager = activity.findViewById(R.id.viewPager2);
        assertEquals(2, pager.getAdapter().getItemCount());
        tabs.getTabAt(1).select();
        settle();
        // settle lets the pager's queued work run, after which the pager's current item follows
        // the selected tab.
        assertEquals(1, pager.getCurrentItem());
        // At least one page fragment must have been added by the pager's adapter.
        assertTrue(activity.getSupportFragmentManager().getFragments().size() >= 1);
    }
}
