/*
 * Checks the two paid membership screens. Each shows a payment sheet for the fee from the system
 * content, then reacts to a WeChatPayEvent posted on EventBus. The member centre finishes, opens
 * the diamond member screen and refreshes the stored profile, whose name that screen then shows.
 * The diamond screen instead reloads the profile in place and shows its new membership deadline.
 * Screens come from open, so they leave the bus when destroyed after each test.
 */
package com.brilevik.zng.wallet;

import android.content.Intent;

import com.brilevik.zng.R;
import com.brilevik.zng.http.response.WeChatPayEvent;
import com.brilevik.zng.ui.activity.MemberCenterActivity;
import com.brilevik.zng.ui.activity.ZuanShiMemberActivity;
import com.brilevik.zng.http.response.UserProfileBean;
import com.brilevik.zng.utils.ShareManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Member centre and diamond membership; the fee comes from the system content. */
public class MemberTest extends LoggedInTestCase {

    @Test
    public void memberCentreSellsMembershipForTheFeeAndMovesOnWhenPaid() {
        login("13800000000", "123456");
        MemberCenterActivity centre = open(MemberCenterActivity.class);
        // The fee is loaded while the dialog shows, so the wait comes before the click.
        await(() -> !centre.isShowDialog());
        centre.findViewById(R.id.btn_commit).performClick();
        settle();
        // The sheet receives the amount as the string "19900" and type 4 in its arguments.
        assertEquals("19900", sheet(centre).getArguments().getString("money"));
        assertEquals(4, sheet(centre).getArguments().getInt("type"));

        // Posts a WeChatPayEvent with code 0 on the default bus, and the member centre moves on.
        EventBus.getDefault().post(new WeChatPayEvent(0));
        Intent next = nextStarted(centre);
        assertEquals(ZuanShiMemberActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(centre.isFinishing());
        // The stored profile is refreshed after payment. The wait ends when it carries the
        // expected name, which the next screen then shows.
        await(() -> "旅行者小周".equals(ShareManager.getUserProfile().getName()));
        assertEquals("旅行者小周", text(open(next), R.id.name));
    }

    @Test
    public void diamondMemberSellsARenewalAndReloadsTheProfilesDeadlineWhenPaid() {
        login("13900000001", "654321");
        // a profile from before the purchase
        ShareManager.saveUserProfile(new UserProfileBean());
        ZuanShiMemberActivity member = open(ZuanShiMemberActivity.class);
        await(() -> !member.isShowDialog());
        // With an empty profile the date label holds only its prefix, without a deadline.
        assertEquals("截止到", text(member, R.id.date));
        member.findViewById(R.id.btn_commit).performClick();
        settle();
        // The renewal shows a sheet with the same fee as the member centre.
        assertEquals("19900", sheet(member).getArguments().getString("money"));

        EventBus.getDefault().post(new WeChatPayEvent(0));
        // The paid event reloads the profile. The label and the stored profile then both show the
        // new deadline.
        await(() -> "截止到2026-12-31".equals(text(member, R.id.date)));
        assertEquals("2026-12-31", ShareManager.getUserProfile().getMemberDeadline());
    }
}
