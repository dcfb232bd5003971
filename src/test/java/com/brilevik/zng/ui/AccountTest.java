package com.brilevik.zng.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.brilevik.zng.AppTestCase;
import com.brilevik.zng.R;
import com.brilevik.zng.ui.activity.ForgetPsdActivity;
import com.brilevik.zng.ui.activity.RegisterActivity;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3 and 4: register, and reset a forgotten password, with an SMS code. */
public class AccountTest extends AppTestCase {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Fills the form with the code the stand-in sent, submits, and returns the result for the login screen. */
    private static Intent submit(Activity screen, String phone, String password) {
        type(screen, R.id.et_phone, phone);
        screen.findViewById(R.id.btn_get_code).performClick();
        await(() -> server.lastCode(phone) != null);
        type(screen, R.id.et_code, server.lastCode(phone));
        type(screen, R.id.et_password, password);
        screen.findViewById(R.id.btn_commit).performClick();
        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(phone, result.getStringExtra("phone"));
        return result;
    }

    @Test
    public void registerThenLogInWithThoseDetails() {
        RegisterActivity register = launch(RegisterActivity.class);
        type(register, R.id.et_phone, "13600000009");
        type(register, R.id.et_code, "000000x");
        type(register, R.id.et_password, "abc12345");
        register.findViewById(R.id.btn_commit).performClick();
        await(() -> "验证码错误".equals(toast()));
        // a person's next tap comes later than @SingleClick's interval
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent result = submit(register, "13600000009", "abc12345");
        assertNull(login(result.getStringExtra("phone"), result.getStringExtra("password")));
    }

    @Test
    public void resetThenOnlyTheNewPasswordLogsIn() {
        Intent result = submit(launch(ForgetPsdActivity.class), "13700000002", "newpass1");
        assertEquals("密码错误", login("13700000002", "654321"));
        assertNull(login("13700000002", result.getStringExtra("password")));
    }
}
