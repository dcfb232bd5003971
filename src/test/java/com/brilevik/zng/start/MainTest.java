/*
 * Covers the main screen's bottom tabs and pager, the update dialog, the double-back exit, the
 * home page's lists and search, the map's WebView bridge, the mine page with its nickname,
 * shortcuts and avatar upload, and the settings screen. Before each test, location, phone, camera
 * and storage permissions are granted and the account logs in. tab launches MainActivity on one
 * menu item, and page returns the pager's current fragment, whose view the tests search. dialog
 * returns the latest dialog only while it shows, so waits can test it for null. find walks a view
 * tree to reach a view by its type.
 */
package com.brilevik.zng.start;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brilevik.zng.AppTestCase;
import com.brilevik.zng.R;
import com.brilevik.zng.ui.activity.ClipImageActivity;
import com.brilevik.zng.ui.activity.LoginActivity;
import com.brilevik.zng.ui.activity.MainActivity;
import com.brilevik.zng.ui.activity.SettingActivity;
import com.brilevik.zng.ui.activity.WebActivity;
import com.brilevik.zng.ui.fragment.MapFragment;
import com.brilevik.zng.utils.ShareManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Launcher.devicePhoto;

/** The main tabs, home, map, mine (with the avatar) and settings. */
public class MainTest extends AppTestCase {

    @Before
    public void logIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        login("13800000000", "123456");
    }

    /**
     * Returns null before any dialog exists and after the latest one closes.
     */
    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The main screen on the tab of the menu id. */
    private static MainActivity tab(int menuId) {
        // Checking the radio button is what moves the pager, and settle lets the new page build.
        MainActivity main = launch(MainActivity.class);
        ((RadioGroup) main.findViewById(R.id.bv_home_navigation)).check(menuId);
        settle();
        return main;
    }

    private static Fragment page(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.vp_home_pager);
        // Asks the pager's adapter for the fragment at the current position, so the page under
        // test is the one on screen.
        return (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    @Test
    public void tabsSwitchByMenuTheUpdateShowsAndBackTwiceExits() {
        MainActivity main = launch(MainActivity.class);
        // the server's version 2 is above the app's 1, and not forced
        await(() -> dialog() != null && texts(dialog().getWindow().getDecorView()).contains("发现新版本 1.0.1"));
        // A visible cancel button means the update can be skipped.
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.tv_dialog_cancel).getVisibility());
        dialog().findViewById(R.id.tv_dialog_confirm).performClick();
        // Confirming starts a view of the package file under the host URL.
        assertEquals(main.getString(R.string.host_url) + "static/zng-1.0.1.apk", nextStarted(main).getDataString());

        ViewPager pager = main.findViewById(R.id.vp_home_pager);
        int[] menus = {R.id.menu_home, R.id.menu_map, R.id.menu_quan, R.id.menu_mine};
        // Goes from the last menu to the first, so every check moves away from the current page:
        // from the starting page 0, menu 3 gives item 3 first.
        for (int i = menus.length - 1; i >= 0; i--) {
            ((RadioGroup) main.findViewById(R.id.bv_home_navigation)).check(menus[i]);
            assertEquals(i, pager.getCurrentItem());
        }
        // The first back press only shows the exit hint; after a second press and a second of
        // looper time, the activity is finishing.
        main.onBackPressed();
        assertEquals(main.getString(R.string.home_exit_hint), toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeShowsBannersTheMenuAndAsksForTheNearPhone() {
        MainActivity main = tab(R.id.menu_home);
        View home = page(main).getView();
        // The home menu grid holds eight entries.
        assertEquals(8, ((RecyclerView) home.findViewById(R.id.menuRv)).getAdapter().getItemCount());
        await(() -> ((RecyclerView) home.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        // the location answer (a fix or an error) still asks for the nearest service phone
        await(() -> {
            // Each poll runs the main looper for half a second so that the location answer and the
            // phone request can complete.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return !ShareManager.getNearPhone().isEmpty();
        });
    }

    @Test
    public void mapLoadsItsPageAndAnswersWhoIsSignedIn() {
        MainActivity main = tab(R.id.menu_map);
        // find returns the first WebView in the page's view tree.
        WebView web = find(page(main).getView(), WebView.class);
        assertEquals(main.getString(R.string.host_url) + "map.aspx", shadowOf(web).getLastLoadedUrl());
        // The object registered under the name android is the fragment itself, and it reports the
        // login phone and the profile uid joined by a comma.
        MapFragment map = (MapFragment) shadowOf(web).getJavascriptInterface("android");
        assertEquals("13800000000," + ShareManager.getUserProfile().getUid(), map.getUserInfo());
        // the page moves within the map's site, and no other site gets the page's object
        String route = main.getString(R.string.host_url) + "static/route.html";
        // The client is called directly with each address, and only an address under the host URL
        // is loaded, so after the foreign one the last loaded URL stays the route page.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, route);
        assertEquals(route, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://other.example/map.aspx");
        assertEquals(route, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void homeSearchAfterPagingShowsTheFirstResults() {
        View home = page(tab(R.id.menu_home)).getView();
        RecyclerView areas = home.findViewById(R.id.recyclerView);
        await(() -> areas.getAdapter().getItemCount() > 0);
        ViewGroup refresh = home.findViewById(R.id.rl_status_refresh);
        // The scroll view inside the refresh layout is scrolled far past its end so that the
        // pull-up can load another page.
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i) instanceof NestedScrollView) {
                refresh.getChildAt(i).scrollTo(0, 100000);
            }
        }
        pullUp(refresh);
        settle();
        EditText search = home.findViewById(R.id.edit_query);
        // Searching after paging must replace the list with the query's results, one area here,
        // rather than add them to the pages already shown.
        search.setText("千岛湖");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> areas.getAdapter().getItemCount() == 1);
    }

    @Test
    public void mineShowsTheProfileChangesTheNicknameAndOpensItsShortcuts() {
        MainActivity main = tab(R.id.menu_mine);
        View mine = page(main).getView();
        TextView name = mine.findViewById(R.id.user_name);
        await(() -> "旅行者小周".equals(name.getText().toString()));
        // Tapping the name opens an input dialog, and the new name shows once it is saved.
        name.performClick();
        ((EditText) dialog().findViewById(R.id.et_dialog_input)).setText("周游");
        dialog().findViewById(R.id.tv_dialog_confirm).performClick();
        await(() -> "周游".equals(name.getText().toString()));

        // linear2 opens the follow list, identified by its title extra.
        mine.findViewById(R.id.linear2).performClick();
        Intent follows = nextStarted(main);
        assertEquals("我的关注", follows.getStringExtra("title"));
        mine.findViewById(R.id.btn_setting).performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        RecyclerView tools = mine.findViewById(R.id.toolRecyclerView);
        // Starts at position 1, and every later tool must start some activity; the wait covers
        // tools whose start follows a server answer.
        for (int i = 1; i < tools.getAdapter().getItemCount(); i++) {
            // Scrolling and settling create the row's holder before it is clicked.
            tools.scrollToPosition(i);
            settle();
            tools.findViewHolderForAdapterPosition(i).itemView.performClick();
            // the guide programme's shortcut asks the server first
            await(() -> nextStarted(main) != null);
        }
    }

    @Test
    public void avatarIsPickedCroppedAndUploaded() throws Exception {
        devicePhoto("me.png");
        MainActivity main = tab(R.id.menu_mine);
        page(main).getView().findViewById(R.id.user_head).performClick();
        // One photo is picked, after which the crop screen is started.
        pickPhotos(main, 1);

        Intent crop = nextStarted(main);
        ClipImageActivity clip = launch(crop);
        withText(clip.getTitleBar(), "确定").performClick();
        // The crop activity's result code and intent are delivered to MainActivity explicitly,
        // which is what sets off the upload.
        shadowOf(main).receiveResult(crop, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        // result_path names the cropped file, which is the one uploaded.
        File cropped = new File(shadowOf(clip).getResultIntent().getStringExtra("result_path"));
        // the profile's head is now the upload, as the server keeps it (logged in again once the upload is answered)
        settle();
        await(() -> login("13800000000", "123456") == null && ShareManager.getUserProfile().getHead().endsWith(cropped.getName()));
        // The head address is downloaded and must match the cropped file byte for byte, and
        // try-with-resources closes the response.
        try (Response head = new OkHttpClient().newCall(new Request.Builder().url(ShareManager.getUserProfile().getHead()).build()).execute()) {
            assertArrayEquals(Files.readAllBytes(cropped.toPath()), head.body().bytes());
        }
    }

    @Test
    public void settingsSendFeedbackOpenPagesAndLogOut() {
        SettingActivity settings = launch(SettingActivity.class);
        settings.findViewById(R.id.btn_feed_back).performClick();
        Dialog sheet = dialog();
        // Empty feedback is refused with a toast, and the sheet stays open.
        sheet.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入内容", toast());
        ((EditText) sheet.findViewById(R.id.content)).setText("希望多些景点");
        sheet.findViewById(R.id.btn_commit).performClick();
        // Sending the feedback closes the sheet.
        await(() -> !sheet.isShowing());

        settings.findViewById(R.id.btn_aboutus).performClick();
        Intent page = nextStarted(settings);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("关于我们", page.getStringExtra("title"));

        // Logging out asks for confirmation, then starts the login screen, finishes settings and
        // clears the login state.
        settings.findViewById(R.id.btnLogout).performClick();
        dialog().findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertFalse(ShareManager.isLogin());
    }

    /**
     * Searches depth first, parent before children, and returns the first view of the type, or
     * null if none matches; the loop checks for ViewGroup on each pass, so a leaf view ends it at
     * once.
     */
    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
