package com.brilevik.zng.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.brilevik.zng.AppTestCase;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.LoginApi;
import com.brilevik.zng.http.response.LoginBean;
import com.brilevik.zng.ui.fragment.PaymentBottomDialogFragment;
import com.brilevik.zng.utils.ShareManager;
import com.brilevik.zng.utils.ToolUtil;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Screens of the wallet, payments, membership, coupons and guide programme: they need a login. */
public abstract class LoggedInTestCase extends AppTestCase {

    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /** Logs in through LoginApi and keeps the login and its headers as LoginActivity does. */
    protected static void loginAs(String phone, String password) {
        AtomicReference<LoginBean> login = new AtomicReference<>();
        EasyHttp.post(resumed())
                .api(new LoginApi().setLoginType("1").setAccount(phone).setPassword(ToolUtil.md5(password)))
                .request(new HttpCallback<HttpData<LoginBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<LoginBean> data) {
                        login.set(data.getData());
                    }
                });
        await(() -> login.get() != null);
        EasyConfig.getInstance().addHeader("token", login.get().getToken());
        EasyConfig.getInstance().addHeader("uid", login.get().getUid() + "");
        ShareManager.saveUserInfo(login.get());
    }

    /** A lifecycle that stays resumed, for requests a test makes the way a screen makes them. */
    protected static LifecycleOwner resumed() {
        return new LifecycleOwner() {
            private final LifecycleRegistry registry = new LifecycleRegistry(this);

            {
                registry.setCurrentState(Lifecycle.State.RESUMED);
            }

            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
    }

    /** Starts the screen; it is destroyed after the test (screens on the event bus leave it). */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) {
        try {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            opened.add(controller);
            return (T) controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected <T extends Activity> T open(Class<T> cls) {
        return open(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    @After
    public void closeScreens() {
        for (ActivityController<? extends Activity> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /** The payment sheet the screen shows. */
    protected static PaymentBottomDialogFragment sheet(FragmentActivity activity) {
        return (PaymentBottomDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PaymentBottomDialog");
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the view under root that shows the text (or its nearest clickable parent). */
    protected static void tapText(View root, String text) {
        View view = find(root, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Every visible text of the latest dialog. */
    protected static List<String> dialogTexts() {
        return texts(dialog().getWindow().getDecorView());
    }
}
