/*
 * Covers coupons and the guide programme through screens opened with open, which are destroyed
 * after each test. The coupon tabs' pages are reached through the fragment tags ViewPager2 gives
 * them. A valid invitation code adds a coupon to the unused page. The application form enables its
 * submit button only when all five fields are non-blank. application fetches the account's first
 * coupon application the same way the mine page asks for it. That bean feeds the reviewing and
 * detail screens. The detail screen lists profits, and a withdrawal of the whole balance zeroes
 * it.
 */
package com.brilevik.zng.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brilevik.zng.R;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.GuideCouponByStatusApi;
import com.brilevik.zng.http.response.GuideCouponByStatusBean;
import com.brilevik.zng.ui.activity.ApplyCouponActivity;
import com.brilevik.zng.ui.activity.ApplyDetailActivity;
import com.brilevik.zng.ui.activity.ApplyWithdrawalActivity;
import com.brilevik.zng.ui.activity.CouponActivity;
import com.brilevik.zng.ui.activity.ReviewingActivity;
import com.google.android.material.tabs.TabLayout;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My coupons and invitations; the guide programme's application, profits and withdrawals. */
public class CouponTest extends LoggedInTestCase {

    @Test
    public void couponsShowOneTabPerStateAndAnInvitationCodeAddsOne() {
        login("13700000002", "654321");
        CouponActivity coupons = open(CouponActivity.class);
        TabLayout tabs = coupons.findViewById(R.id.tabLayout);
        assertEquals("未使用", tabs.getTabAt(0).getText().toString());
        assertEquals("已使用", tabs.getTabAt(1).getText().toString());
        settle();
        // ViewPager2's FragmentStateAdapter tags its fragments "f" plus the item id, so f0 and f1
        // are the pages of the first and second tab.
        View unused = coupons.getSupportFragmentManager().findFragmentByTag("f0").getView();
        View used = coupons.getSupportFragmentManager().findFragmentByTag("f1").getView();
        // Before any code is entered, the ¥3 coupon appears only on the used page.
        assertTrue(texts(used).contains("￥3.0"));
        assertFalse(texts(unused).contains("￥3.0"));

        unused.findViewById(R.id.btn_commit).performClick();
        // An empty invitation code is refused on the screen before any request.
        assertEquals("请填写邀请码", toast());
        ((EditText) unused.findViewById(R.id.text_code)).setText("ZNG001");
        unused.findViewById(R.id.btn_commit).performClick();
        // A valid code adds the coupon, and it appears on the unused page.
        await(() -> texts(unused).contains("￥3.0"));
        pull(unused.findViewById(R.id.smartRefreshLayout));
        settle();
        // After the pull, the refresh spinner must have stopped, so the refresh callback ends the
        // refresh.
        assertFalse(spinning(unused.findViewById(R.id.smartRefreshLayout)));
    }

    @Test
    public void applicationNeedsAllFiveFieldsAndThenShowsAsPending() {
        login("13700000002", "654321");
        ApplyCouponActivity apply = open(ApplyCouponActivity.class);
        // On opening, the screen shows a dialog with the coupon amount and validity range from the
        // server.
        await(() -> dialogTexts().contains("￥3"));
        assertTrue(dialogTexts().contains("2024-01-01-2030-12-31"));
        View submit = apply.findViewById(R.id.btn_commit);
        int[] fields = {R.id.et_name, R.id.et_phone, R.id.et_job, R.id.et_content, R.id.et_num};
        String[] values = {"王导", "13700000002", "导游", "西湖一带带团", "5"};
        for (int i = 0; i < fields.length; i++) {
            // The check runs before each field is typed, so the button stays disabled until all
            // five are filled and only the fifth enables it.
            assertFalse(submit.isEnabled());
            ((EditText) apply.findViewById(fields[i])).setText(values[i]);
        }
        assertTrue(submit.isEnabled());
        ((EditText) apply.findViewById(R.id.et_job)).setText(" ");
        assertFalse(submit.isEnabled());
        ((EditText) apply.findViewById(R.id.et_job)).setText("导游");
        submit.performClick();
        await(() -> "申请成功".equals(toast()));
        // A successful application closes the form.
        assertTrue(apply.isFinishing());

        // MineFragment opens the reviewing screen while the first application is pending
        GuideCouponByStatusBean pending = application();
        // Status 0 is the pending state in which the reviewing screen is shown.
        assertEquals(0, pending.getStatus());
        ReviewingActivity reviewing = open(new Intent(RuntimeEnvironment.getApplication(), ReviewingActivity.class)
                .putExtra("bean", pending));
        // The screen shows the coupon count typed in the form's last field.
        assertTrue(texts(reviewing.getWindow().getDecorView()).contains("5张优惠券"));
    }

    @Test
    public void guideSeesProfitsAndWithdrawsTheBalance() {
        login("13800000000", "123456");
        ApplyDetailActivity detail = open(new Intent(RuntimeEnvironment.getApplication(), ApplyDetailActivity.class)
                .putExtra("bean", application()));
        assertEquals("50张", text(detail, R.id.apply_number));
        assertEquals("3张", text(detail, R.id.has_user));
        assertEquals("￥3", text(detail, R.id.coupon_money));
        // The profit total is filled only after the loading dialog closes, so the wait comes
        // before that assertion.
        await(() -> !detail.isShowDialog());
        assertEquals("6", text(detail, R.id.totalProfit));
        RecyclerView profits = detail.findViewById(R.id.recyclerView);
        // Three profit rows; the first child is the newest one.
        assertEquals(3, profits.getAdapter().getItemCount());
        // newest first: the second use of this guide's coupon by that user
        List<String> newest = texts(profits.getChildAt(0));
        assertEquals("西湖边的猫", newest.get(0));
        assertTrue(newest.containsAll(Arrays.asList("使用2", "2元")));

        detail.findViewById(R.id.btn_withdrawal).performClick();
        ApplyWithdrawalActivity withdraw = open(nextStarted(detail));
        await(() -> "6".equals(text(withdraw, R.id.guideMoney)));
        View button = withdraw.findViewById(R.id.btn_withdrawal);
        ((EditText) withdraw.findViewById(R.id.text_money)).setText("7");
        // 7 is more than the 6 balance, so withdraw stays disabled.
        assertFalse(button.isEnabled());
        withdraw.findViewById(R.id.btn_all).performClick();
        // The all button copies the whole balance into the amount field, which enables the button.
        assertEquals("6", text(withdraw, R.id.text_money));
        assertTrue(button.isEnabled());
        button.performClick();
        await(() -> texts(withdraw.findViewById(R.id.recyclerView)).contains("申请中"));
        assertTrue(texts(withdraw.findViewById(R.id.recyclerView)).contains("6元"));
        // After the withdrawal, the record list shows a pending 6 entry, the balance falls to 0
        // and the total withdrawn reads 6.
        await(() -> "0".equals(text(withdraw, R.id.guideMoney)));
        assertEquals("6", text(withdraw, R.id.totalWithdrawal));
        // The success message is shown in a dialog, so all shown dialogs are searched for it.
        assertTrue(ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> texts(d.getWindow().getDecorView()).contains("提现成功")));
    }

    /** The user's first coupon application, as MineFragment asks for it. */
    private static GuideCouponByStatusBean application() {
        // The callback writes the list into an AtomicReference, and await polls it.
        AtomicReference<List<GuideCouponByStatusBean>> list = new AtomicReference<>();
        EasyHttp.post(owner()).api(new GuideCouponByStatusApi())
                .request(new HttpCallback<HttpData<List<GuideCouponByStatusBean>>>(null) {
                    @Override
                    public void onSucceed(HttpData<List<GuideCouponByStatusBean>> data) {
                        list.set(data.getData());
                    }
                });
        await(() -> list.get() != null);
        // Takes the first application. An empty list throws IndexOutOfBoundsException here.
        return list.get().get(0);
    }
}
