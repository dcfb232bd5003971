/*
 * Tests the wallet flows against the server's fixture accounts. The account behind 13800000000 has
 * a 20.0 balance and a 99.0 deposit, while 13600000004 is refused a further deposit. Each test
 * logs in, opens a wallet or charge screen and taps through its dialogs. It then checks the texts,
 * toasts and money records that follow, and the "money" argument handed to the payment sheet.
 * While the payment test is registered on EventBus, onPay counts each WeChatPayEvent, so an unpaid
 * flow must leave the count at zero.
 */
package com.brilevik.zng.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilevik.zng.R;
import com.brilevik.zng.http.response.WeChatPayEvent;
import com.brilevik.zng.ui.activity.ChargeActivity;
import com.brilevik.zng.ui.activity.MoneyRecordActivity;
import com.brilevik.zng.ui.activity.MyWalletActivity;
import com.brilevik.zng.ui.fragment.PaymentBottomDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Wallet, deposit, refund, top-up, money records and the payment sheet. */
public class WalletTest extends LoggedInTestCase {

    /**
     * JUnit makes a new instance for each test, so the count starts at 0, and it only grows
     * between register and unregister.
     */
    private int payEvents;

    @Subscribe
    public void onPay(WeChatPayEvent event) {
        payEvents++;
    }

    /**
     * Waits until isShowDialog is false so the balance and deposit fields hold loaded values
     * before a test reads them.
     */
    private MyWalletActivity wallet() {
        MyWalletActivity wallet = open(MyWalletActivity.class);
        await(() -> !wallet.isShowDialog());
        return wallet;
    }

    @Test
    public void walletShowsBalanceAndDepositAndAppliesForTheRefund() {
        login("13800000000", "123456");
        MyWalletActivity wallet = wallet();
        assertEquals("20.0", text(wallet, R.id.tvMoney));
        assertEquals("99.0", text(wallet, R.id.depositMoney));
        wallet.findViewById(R.id.btn_back_yajin).performClick();
        assertTrue(dialogTexts().contains("是否要申请退还押金？"));
        dialog().findViewById(R.id.tv_dialog_confirm).performClick();
        await(() -> "申请成功".equals(toast()));

        // the request is recorded against the deposit: a pending record, and no deposit left to refund
        MoneyRecordActivity records = open(MoneyRecordActivity.class);
        // Records load asynchronously, so the test waits for the 99.0元 entry before taking one
        // snapshot of the list.
        await(() -> texts(records.findViewById(R.id.recyclerView)).contains("99.0元"));
        List<String> shown = texts(records.findViewById(R.id.recyclerView));
        assertEquals("提现", shown.get(0));
        assertTrue(shown.contains("消费"));
        assertTrue(shown.contains("JY202406011000001234"));
        MyWalletActivity again = wallet();
        // With the deposit refunded down to 0.0, a second refund request is refused with a toast
        // instead of being sent.
        assertEquals("0.0", text(again, R.id.depositMoney));
        again.findViewById(R.id.btn_back_yajin).performClick();
        dialog().findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals("请先缴纳押金", toast());
    }

    @Test
    public void depositIsPaidThroughTheSheetUpToThreeTimesTheSystemDeposit() {
        login("13800000000", "123456");
        MyWalletActivity wallet = wallet();
        wallet.findViewById(R.id.btn_yajin).performClick();
        assertTrue(dialogTexts().contains("缴纳押金需支付99.0元,是否继续"));
        dialog().findViewById(R.id.tv_dialog_confirm).performClick();
        settle();
        // The sheet takes the amount ×100 as a string: 99.0 gives 9900.
        assertEquals("9900", sheet(wallet).getArguments().getString("money"));

        // Logging in as a second fixture account replaces the session. This account's deposit is
        // already at the limit, so the button shows a toast and no confirm dialog.
        login("13600000004", "123456");
        MyWalletActivity full = wallet();
        full.findViewById(R.id.btn_yajin).performClick();
        assertEquals("押金已缴纳上限", toast());
    }

    @Test
    public void chargePresetFillsTheAmountAndTheSheetGetsItTimesHundred() {
        login("13800000000", "123456");
        MyWalletActivity wallet = wallet();
        wallet.findViewById(R.id.btn_charge).performClick();
        ChargeActivity charge = open(nextStarted(wallet));
        RecyclerView presets = charge.findViewById(R.id.recyclerView);
        await(() -> presets.getAdapter().getItemCount() == 3);
        View commit = charge.findViewById(R.id.btn_commit);
        // With no amount in the field, commit stays disabled until a preset or typed value fills
        // it.
        assertFalse(commit.isEnabled());
        presets.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rdiobtn).performClick();
        assertEquals("50", text(charge, R.id.et_money));
        assertTrue(commit.isEnabled());
        commit.performClick();
        settle();
        // The preset fills 50, and 50 × 100 gives 5000.
        assertEquals("5000", sheet(charge).getArguments().getString("money"));
        ((EditText) charge.findViewById(R.id.et_money)).setText("");
        assertFalse(commit.isEnabled());
        // an amount too large for the payment is refused
        ((EditText) charge.findViewById(R.id.et_money)).setText("99999999999");
        commit.performClick();
        assertEquals("请输入正确的金额", toast());
    }

    @Test
    public void paymentEndsUnpaidByAlipayAndByWechatAndTheBalanceIsKept() {
        login("13800000000", "123456");
        ChargeActivity charge = open(ChargeActivity.class);
        ((EditText) charge.findViewById(R.id.et_money)).setText("30");
        charge.findViewById(R.id.btn_commit).performClick();
        settle();
        PaymentBottomDialogFragment sheet = sheet(charge);
        EventBus.getDefault().register(this);
        try {
            // Alipay answers without its app (not 9000 / 6001): the sheet stays for another try
            sheet.getDialog().findViewById(R.id.btn_commit).performClick();
            // Repeated settles give the Alipay call's answer time to come back and be handled
            // before the sheet is checked.
            for (int i = 0; i < 4; i++) {
                settle();
            }
            assertTrue(sheet.getDialog().isShowing());
            // WeChat is not installed: the request goes nowhere and the sheet closes
            sheet.getDialog().findViewById(R.id.wechat_pay).performClick();
            sheet.getDialog().findViewById(R.id.btn_commit).performClick();
            // Waits for the sheet to be detached, because the WeChat path dismisses it without
            // reporting a result.
            await(() -> !sheet.isAdded());
            settle();
            assertNotEquals("充值成功~", toast());
            assertEquals(0, payEvents);
        } finally {
            // Unregistering in finally keeps later posts from reaching this test instance, even
            // when an assertion fails.
            EventBus.getDefault().unregister(this);
        }
        // No payment went through, so a freshly loaded wallet still shows the 20.0 balance.
        assertEquals("20.0", text(wallet(), R.id.tvMoney));
    }

    @Test
    public void walletReloadsWhenAPaymentIsReported() {
        login("13800000000", "123456");
        MyWalletActivity wallet = wallet();
        ((TextView) wallet.findViewById(R.id.tvMoney)).setText("");
        EventBus.getDefault().post(new WeChatPayEvent(0));
        await(() -> "20.0".equals(text(wallet, R.id.tvMoney)));
    }
}
