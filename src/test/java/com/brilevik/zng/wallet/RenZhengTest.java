/*
 * Checks real-name verification. Submit is enabled only for a non-empty name, an eleven-digit
 * phone and an ID of some length. The ID format and the address are checked only on submit, each
 * with a toast. The address comes from a dialog picker tapped one level at a time, province, city
 * and district. After a successful submit the screen finishes, and the stored profile shows the
 * identity as verified once it is destroyed.
 */
package com.brilevik.zng.wallet;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.brilevik.zng.R;
import com.brilevik.zng.ui.activity.RenZhengActivity;
import com.brilevik.zng.utils.ShareManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Real-name verification, the address picked from the stand-in's regions. */
public class RenZhengTest extends LoggedInTestCase {

    private static void fill(RenZhengActivity screen, String name, String phone, String idCard) {
        ((EditText) screen.findViewById(R.id.et_name)).setText(name);
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_shenfenz)).setText(idCard);
    }

    @Test
    public void identityIsBoundWithTheAddressPickedLevelByLevel() {
        login("13700000002", "654321");
        // Built with its own controller instead of open, so the test can destroy it before reading
        // the profile.
        ActivityController<RenZhengActivity> controller = Robolectric.buildActivity(RenZhengActivity.class).setup();
        RenZhengActivity screen = controller.get();
        fill(screen, "王小猫", "13700000002", "33010619900101123X");
        screen.findViewById(R.id.textAddress).performClick();
        await(() -> dialogTexts().contains("浙江省"));
        View picker = dialog().getWindow().getDecorView();
        // The picker shows one level at a time, so each place is awaited before it is tapped.
        for (String place : new String[]{"浙江省", "杭州市", "西湖区"}) {
            await(() -> texts(picker).contains(place));
            tapText(picker, place);
        }
        // The chosen levels are joined, without separators, into the address field.
        await(() -> "浙江省杭州市西湖区".equals(text(screen, R.id.textAddress)));
        screen.findViewById(R.id.btn_commit).performClick();
        await(() -> "提交成功".equals(toast()));
        await(screen::isFinishing);
        // the system destroys the closed screen; the profile it asked for is kept
        controller.pause().stop().destroy();
        // After destruction, the stored profile has hasRealIdent set to 1.
        assertEquals(1, ShareManager.getUserProfile().getHasRealIdent());
    }

    @Test
    public void submitNeedsTheFieldsAValidIdNumberAndAnAddress() {
        login("13800000000", "123456");
        RenZhengActivity screen = open(RenZhengActivity.class);
        View submit = screen.findViewById(R.id.btn_commit);
        // The phone has ten digits, so submit stays disabled.
        fill(screen, "周小游", "1380000000", "330106199001011234");
        assertFalse(submit.isEnabled());
        // An empty name also keeps it disabled.
        fill(screen, "", "13800000000", "330106199001011234");
        assertFalse(submit.isEnabled());
        fill(screen, "周小游", "13800000000", "33010619900101");
        // A 14-digit ID still enables submit. The ID format is checked only when submit is
        // clicked.
        assertTrue(submit.isEnabled());
        submit.performClick();
        assertEquals("请输入合法的身份证号码", toast());

        // a valid number without an address sends nothing and asks for the address
        fill(screen, "周小游", "13800000000", "330106199001011234");
        // Lets two seconds of main-looper time pass before the second submit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        submit.performClick();
        settle();
        assertEquals("请选择户籍所在地", toast());
        // Without an address the screen asks for one and stays open.
        assertFalse(screen.isFinishing());
    }
}
