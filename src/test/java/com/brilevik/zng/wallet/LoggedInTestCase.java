package com.brilevik.zng.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.brilevik.zng.AppTestCase;
import com.brilevik.zng.ui.fragment.PaymentBottomDialogFragment;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Screens of the wallet, payments, membership, coupons and guide programme: they need a login. */
public abstract class LoggedInTestCase extends AppTestCase {

    /**
     * Every screen opened through open(), in order; closeScreens destroys them all after each
     * test.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /** Starts the screen; it is destroyed after the test (screens on the event bus leave it). */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) {
        try {
            // setup() creates, starts and resumes the screen, so what is returned is already laid
            // out and showing.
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
            // Pause, stop, destroy in the system's order, so screens that registered on the event
            // bus unregister before the next test posts.
            controller.pause().stop().destroy();
        }
    }

    /** The payment sheet the screen shows. */
    protected static PaymentBottomDialogFragment sheet(FragmentActivity activity) {
        // Null until the screen has added the sheet, so callers settle first.
        return (PaymentBottomDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PaymentBottomDialog");
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Every visible text of the latest dialog. */
    protected static List<String> dialogTexts() {
        return texts(dialog().getWindow().getDecorView());
    }
}
