/*
 * Drives the app's start flow under Robolectric and checks each route by the class name of the
 * intent that a screen started. afterSplash launches the splash and advances the main looper by
 * three seconds. It then returns whatever the finishing splash started. Several tests type into
 * screens built by loginScreen and wait on toasts, because the outcome comes back from the local
 * server. fill walks a code-based form from the login screen's button to the result it hands back.
 * It reads the verification code the server recorded for the phone and expects main to open at the
 * end.
 */
package com.brilevik.zng.start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.brilevik.zng.AppTestCase;
import com.brilevik.zng.R;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.LoginApi;
import com.brilevik.zng.http.request.UserProfileApi;
import com.brilevik.zng.http.response.LoginBean;
import com.brilevik.zng.http.response.UserProfileBean;
import com.brilevik.zng.ui.activity.ForgetPsdActivity;
import com.brilevik.zng.ui.activity.GuideActivity;
import com.brilevik.zng.ui.activity.LoginActivity;
import com.brilevik.zng.ui.activity.MainActivity;
import com.brilevik.zng.ui.activity.RegisterActivity;
import com.brilevik.zng.ui.activity.SplashActivity;
import com.brilevik.zng.umeng.Platform;
import com.brilevik.zng.utils.ShareManager;
import com.brilevik.zng.utils.ToolUtil;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start's routes, password and WeChat login, register and reset from the login screen. */
public class StartTest extends AppTestCase {

    /** The screen the splash leads to once its two seconds are over. */
    private static Intent afterSplash() {
        SplashActivity splash = launch(SplashActivity.class);
        // Three seconds of looper time cover the splash's two-second delay with margin. If the
        // splash has not finished by then, the next assertion fails instead of the test hanging.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        return nextStarted(splash);
    }

    /**
     * Works only on explicit intents: an intent without a component makes getComponent() return
     * null, and this line throws NullPointerException.
     */
    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void firstRunShowsTheGuideThenLoginAndLaterRunsGoToLogin() {
        // On a fresh install the splash goes to the guide. The final assertion shows that
        // completing the guide changes this route.
        Intent next = afterSplash();
        assertEquals(GuideActivity.class.getName(), screen(next));
        GuideActivity guide = launch(next);
        ((ViewPager) guide.findViewById(R.id.vp_guide_pager)).setCurrentItem(2);
        guide.findViewById(R.id.btn_guide_complete).performClick();
        assertEquals(LoginActivity.class.getName(), screen(nextStarted(guide)));
        // A second splash run in the same test goes straight to login, so the finished guide is
        // remembered between launches.
        assertEquals(LoginActivity.class.getName(), screen(afterSplash()));
    }

    @Test
    public void aSavedLoginGoesToMainWithItsHeaders() throws Exception {
        // a login kept from an earlier run: stored, but not yet in this run's request headers
        ShareManager.saveUserInfo(new Gson().fromJson(new Gson().toJsonTree(savedLogin()), LoginBean.class));
        assertEquals("请先登录", profileRequest());
        // Passing through the splash is what puts the stored login into the headers. The same
        // request then succeeds, and profileRequest returns null.
        assertEquals(MainActivity.class.getName(), screen(afterSplash()));
        assertNull(profileRequest());
    }

    /**
     * Logs in with OkHttp directly against the local server, sending the MD5 of the password. It
     * returns the response's data element, which the caller turns into a LoginBean through a Gson
     * tree. The try-with-resources block closes the response.
     */
    private static Object savedLogin() throws Exception {
        okhttp3.RequestBody form = new okhttp3.FormBody.Builder().add("loginType", "1").add("account", "13800000000")
                .add("password", ToolUtil.md5("123456")).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url("http://127.0.0.1:8899/" + new LoginApi().getApi()).post(form).build()).execute()) {
            return new Gson().fromJson(response.body().string(), com.google.gson.JsonObject.class).get("data");
        }
    }

    /** Null when a request that needs the login goes through, or the failure's message. */
    private static String profileRequest() {
        // Slot 0 holds the failure message and slot 1 marks that a callback ran. An array is used
        // because the anonymous listener cannot assign to local variables.
        String[] result = {null, null};
        EasyHttp.get(owner()).api(new UserProfileApi()).request(new OnHttpListener<HttpData<UserProfileBean>>() {
            @Override
            public void onSucceed(HttpData<UserProfileBean> data) {
                result[1] = "ok";
            }

            @Override
            public void onFail(Exception e) {
                result[0] = e.getMessage();
                result[1] = "failed";
            }
        });
        // The wait ends once either callback has set slot 1. On success slot 0 stays null, which
        // is what callers check for.
        await(() -> result[1] != null);
        return result[0];
    }

    /**
     * Each call launches a new login screen, so fields typed in an earlier call do not carry over.
     */
    private static LoginActivity loginScreen(String phone, String password) {
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        return login;
    }

    @Test
    public void passwordLoginChecksThePhoneShowsTheServersMessageAndOpensMain() {
        // The phone has ten digits, one fewer than the numbers that log in elsewhere, so the
        // commit button stays disabled.
        LoginActivity login = loginScreen("1380000000", "123456");
        assertFalse(login.findViewById(R.id.btn_login_commit).isEnabled());
        // Calls the activity's click handler directly with the disabled button, so its own phone
        // check runs and shows the input-error toast.
        login.onClick(login.findViewById(R.id.btn_login_commit));
        assertEquals(login.getString(R.string.common_phone_input_error), toast());

        login = loginScreen("13800000000", "wrong-password");
        login.findViewById(R.id.btn_login_commit).performClick();
        // A wrong password gets past the local checks. The test waits for the server's message to
        // appear as a toast.
        await(() -> "密码错误".equals(toast()));

        LoginActivity right = loginScreen("13800000000", "123456");
        right.findViewById(R.id.btn_login_commit).performClick();
        // A correct login finishes the screen, starts main and leaves ShareManager reporting a
        // login.
        await(right::isFinishing);
        assertEquals(MainActivity.class.getName(), screen(nextStarted(right)));
        assertEquals("登录成功", toast());
        assertTrue(ShareManager.isLogin());
    }

    @Test
    public void weChatLoginAsksForWeChatAndEndsItsWaitOnTheSignInError() {
        LoginActivity login = launch(LoginActivity.class);
        // Without the WeChat package the click stops at a toast and the screen stays open.
        login.findViewById(R.id.btn_login_wx).performClick();
        assertEquals("请先安装微信", toast());
        assertFalse(login.isFinishing());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = Platform.WECHAT.getPackageName();
        // Installs a package under WeChat's package name in Robolectric's package manager, so the
        // installed check passes on the next click.
        shadowOf(login.getPackageManager()).installPackage(weChat);
        click(login.findViewById(R.id.btn_login_wx));
        assertEquals("第三方登录出错：登录服务不可用", toast());
        // The sign-in error toast is shown and no waiting dialog is left open.
        assertFalse(login.isShowDialog());
    }

    /** Asks for a code, fills the form and hands the result back to the login screen. */
    private static void fill(LoginActivity login, int button, Class<?> form, String phone, String password) {
        login.findViewById(button).performClick();
        // The button must have started the expected form; the form is then launched from that same
        // intent.
        Intent request = nextStarted(login);
        assertEquals(form.getName(), screen(request));
        Activity screen = launch(request);
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        screen.findViewById(R.id.btn_get_code).performClick();
        // The code is not fixed. The test waits until the server has recorded a code for this
        // phone and then types that code.
        await(() -> server.lastCode(phone) != null);
        ((EditText) screen.findViewById(R.id.et_code)).setText(server.lastCode(phone));
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        screen.findViewById(R.id.btn_commit).performClick();
        await(screen::isFinishing);
        // Robolectric does not return activity results by itself, so the form's result code and
        // intent are passed to the login screen by hand.
        shadowOf(login).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // The returned result fills the phone field, and the login screen then logs in on its own
        // and opens main.
        assertEquals(phone, ((EditText) login.findViewById(R.id.et_login_phone)).getText().toString());
        await(login::isFinishing);
        assertEquals(MainActivity.class.getName(), screen(nextStarted(login)));
    }

    @Test
    public void registerFromTheLoginScreenLogsIn() {
        // Uses a phone that no other test logs in with, so registering it ends with that new
        // account on main.
        fill(launch(LoginActivity.class), R.id.btn_to_register, RegisterActivity.class, "13600000019", "abc12345");
    }

    @Test
    public void registerRefusesAWrongCode() {
        RegisterActivity register = launch(RegisterActivity.class);
        ((EditText) register.findViewById(R.id.et_phone)).setText("13600000009");
        ((EditText) register.findViewById(R.id.et_code)).setText("000000x");
        ((EditText) register.findViewById(R.id.et_password)).setText("abc12345");
        // The code was never issued by a request, so the server refuses it and the form stays
        // open.
        register.findViewById(R.id.btn_commit).performClick();
        await(() -> "验证码错误".equals(toast()));
        assertFalse(register.isFinishing());
    }

    @Test
    public void resetFromTheLoginScreenLogsInWithTheNewPassword() {
        fill(launch(LoginActivity.class), R.id.tv_login_forget, ForgetPsdActivity.class, "13700000002", "newpass1");
        // After the reset, the password other tests use for this account is refused, which shows
        // the new one replaced it.
        assertEquals("密码错误", login("13700000002", "654321"));
    }
}
