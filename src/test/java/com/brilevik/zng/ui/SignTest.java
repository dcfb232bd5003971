/*
 * Checks daily sign-in for an account that starts at 120 points. Signing adds 5 and shows the
 * server's toast. Afterwards both the open screen and a newly launched one show the button
 * disabled, the first day marker on and the second off. marker reads, through Robolectric's
 * shadow, the drawable resource an ImageView's image was created from.
 */
package com.brilevik.zng.ui;

import android.widget.ImageView;

import com.brilevik.zng.AppTestCase;
import com.brilevik.zng.R;
import com.brilevik.zng.ui.activity.SignActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Daily sign-in with points. */
public class SignTest extends AppTestCase {

    private static int marker(SignActivity sign, int id) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, so markers are
        // compared by resource rather than by pixels.
        return shadowOf(((ImageView) sign.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void signingAddsPointsLightsTheDayAndTurnsTheButtonOff() {
        assertNull(login("13800000000", "123456"));
        SignActivity sign = launch(SignActivity.class);
        await(() -> "120".equals(text(sign, R.id.my_point)));
        assertTrue(sign.findViewById(R.id.btn_sign).isEnabled());
        // Before signing, the first day's marker uses the off drawable.
        assertEquals(R.drawable.ic_sign_off, marker(sign, R.id.image1));

        sign.findViewById(R.id.btn_sign).performClick();
        await(() -> "125".equals(text(sign, R.id.my_point)));
        assertEquals("签到成功", toast());

        // A second launch loads the signed state on its own, separately from the screen that was
        // clicked.
        SignActivity again = launch(SignActivity.class);
        await(() -> "125".equals(text(again, R.id.my_point)));
        // Checking both screens covers the screen updating itself after the click and a fresh load
        // showing the same state.
        for (SignActivity screen : new SignActivity[]{sign, again}) {
            assertFalse(screen.findViewById(R.id.btn_sign).isEnabled());
            assertEquals(R.drawable.ic_sign_on, marker(screen, R.id.image1));
            assertEquals(R.drawable.ic_sign_off, marker(screen, R.id.image2));
        }
    }
}
