package com.brilevik.zng;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;

import com.brilevik.zng.common.MyActivity;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.LoginApi;
import com.brilevik.zng.http.request.UserProfileApi;
import com.brilevik.zng.http.response.UserProfileBean;
import com.brilevik.zng.http.response.LoginBean;
import com.brilevik.zng.ui.activity.PhotoActivity;
import com.brilevik.zng.utils.ShareManager;
import com.brilevik.zng.utils.ToolUtil;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as its Application sets it up, against the backend stand-in started in-process
 * on the host_url port for each test class.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Must be the port in R.string.host_url, because offline() restores that address.
        server = StandInServer.start(8899);
    }

    @AfterClass
    public static void stopServer() {
        // Frees the port so the next test class can start its own server on it.
        server.stop();
    }

    /** A lifecycle owner that stays resumed, for the requests a test makes itself. */
    protected static LifecycleOwner owner() {
        // Each call returns a new owner. It never leaves RESUMED, so requests bound to it are not
        // tied to any screen's lifecycle.
        return new LifecycleOwner() {
            private final LifecycleRegistry mRegistry = new LifecycleRegistry(this);

            {
                mRegistry.setCurrentState(Lifecycle.State.RESUMED);
            }

            @Override
            public Lifecycle getLifecycle() {
                return mRegistry;
            }
        };
    }

    /**
     * Logs in as the login screen does (LoginApi with the md5 of the typed password) and keeps the
     * login as it does (token and uid headers, ShareManager), and the profile as the home tab does.
     * Returns null, or the failure's message.
     */
    public static String login(String phone, String password) {
        // One-element arrays let the anonymous listeners write results back to this method.
        String[] failure = {null};
        boolean[] done = {false};
        EasyHttp.post(owner())
                .api(new LoginApi().setLoginType("1").setAccount(phone).setPassword(ToolUtil.md5(password)))
                .request(new OnHttpListener<HttpData<LoginBean>>() {
                    @Override
                    public void onSucceed(HttpData<LoginBean> data) {
                        // Added to the shared EasyConfig, so every later request in the process
                        // carries this user's token and uid.
                        EasyConfig.getInstance().addHeader("token", data.getData().getToken())
                                .addHeader("uid", data.getData().getUid() + "");
                        ShareManager.saveUserInfo(data.getData());
                        done[0] = true;
                    }

                    @Override
                    public void onFail(Exception e) {
                        failure[0] = e.getMessage();
                        done[0] = true;
                    }
                });
        await(() -> done[0]);
        // The profile is fetched only after a successful login, and done is reset to wait on the
        // second request.
        if (failure[0] == null) {
            done[0] = false;
            EasyHttp.get(owner()).api(new UserProfileApi()).request(new OnHttpListener<HttpData<UserProfileBean>>() {
                @Override
                public void onSucceed(HttpData<UserProfileBean> data) {
                    ShareManager.saveUserProfile(data.getData());
                    done[0] = true;
                }

                @Override
                public void onFail(Exception e) {
                    failure[0] = e.getMessage();
                    done[0] = true;
                }
            });
            await(() -> done[0]);
        }
        // Null means both the login and the profile request succeeded.
        return failure[0];
    }

    /** Hosts a fragment page on a screen of its own, as MainActivity and LikeActivity host theirs. */
    public static final class Host extends MyActivity {
        @Override
        protected int getLayoutId() {
            return 0;
        }

        @Override
        protected void initView() {
        }

        @Override
        protected void initData() {
        }
    }

    protected static Host host(Fragment page) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // commitNow makes the page's view exist by the time host() returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return host;
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) {
        try {
            // The class comes from the intent's component, so the intent must be explicit. setup()
            // runs the screen through create, start and resume.
            return (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A person's tap a second after the last one (@SingleClick drops a repeated tap within its interval). */
    protected static void click(View view) {
        // Moves the main looper's clock one second ahead first, so the tap falls outside
        // @SingleClick's interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds (answers come on OkHttp's threads). */
    protected static void await(BooleanSupplier condition) {
        // Gives up after 10 s of wall-clock time. Each round runs the main-thread tasks the
        // background threads have posted.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    /** Waits for the requests on the fly to settle. */
    protected static void settle() {
        // Always takes about 600 ms whatever is pending. It has no condition to end early.
        long end = System.currentTimeMillis() + 600;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Every visible text under the view, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE is skipped together with everything under it. Empty texts are
        // skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The first view under this one that shows the text. */
    protected static View withText(View view, String text) {
        // Depth-first, parents before children. Unlike texts(), visibility is not checked.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the view under root that shows the text (or its nearest clickable parent). */
    protected static void tapText(View root, String text) {
        View view = withText(root, text);
        // The text must be present under root. A null from withText would fail here.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** In the PhotoActivity that the screen started, taps the newest pictures, then 确定; the screen gets the result. */
    protected static void pickPhotos(Activity from, int count) {
        Intent pick = nextStarted(from);
        PhotoActivity picker = launch(pick);
        RecyclerView photos = picker.findViewById(R.id.rv_photo_list);
        // Waits until position count - 1 is bound. count must be at least 1, and the list must
        // hold that many items.
        await(() -> photos.findViewHolderForAdapterPosition(count - 1) != null);
        for (int i = 0; i < count; i++) {
            photos.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        withText(picker.getTitleBar(), "确定").performClick();
        // Robolectric does not pass the finished screen's result back by itself, so it is handed
        // to the starting screen here.
        shadowOf(from).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** A person's pull-down on a refresh layout, far enough to refresh. */
    protected static void pull(View layout) {
        drag(layout, 0, 400);
    }

    /** A person's pull-up at the end of a list, far enough to load more. */
    protected static void pullUp(View layout) {
        drag(layout, 400, 0);
    }

    private static void drag(View layout, int from, int to) {
        long now = SystemClock.uptimeMillis();
        // Moves in 40 px steps with one DOWN, then MOVEs. For 0 to 400: DOWN at 0, MOVE at 40..400
        // (11 events), then UP at 400. The distance must be a multiple of 40, or the loop never
        // reaches to + step.
        int step = to > from ? 40 : -40;
        for (int y = from; y != to + step; y += step) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now, y == from ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, to, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the steps with the backend out of reach (a port nothing listens on), as on a lost network, then reaches it again. */
    protected static void offline(Runnable steps) {
        // Port 0 lets the system pick a free port. The socket closes at the end of the try, so
        // nothing listens there afterwards.
        try (ServerSocket socket = new ServerSocket(0)) {
            EasyConfig.getInstance().setServer("http://127.0.0.1:" + socket.getLocalPort() + "/");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        try {
            steps.run();
            // Settling before the server is restored lets in-flight requests fail against the dead
            // port.
            settle();
        } finally {
            EasyConfig.getInstance().setServer(RuntimeEnvironment.getApplication().getString(R.string.host_url));
        }
    }

    /** Whether the refresh layout still shows its refreshing or loading spinner. */
    protected static boolean spinning(View layout) {
        // Detects the spinner by its header texts, so it depends on those exact strings being
        // shown.
        for (String busy : new String[]{"正在刷新...", "正在加载..."}) {
            View shown = withText(layout, busy);
            if (shown != null && shown.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    protected static Intent nextStarted(Activity activity) {
        // Takes the intent off Robolectric's queue of started screens. It returns null when none
        // is left.
        return shadowOf(activity).getNextStartedActivity();
    }
}
