/*
 * Shows the wallet balance and deposit, both held in cents and displayed in yuan. It offers
 * top-up, paying a deposit, and asking for the deposit back. getWalletInfo fills the views, stores
 * the loaded WalletInfoBean and works out the amount to pay for the next deposit. The activity
 * registers with EventBus in initView and unregisters in onDestroy. A WeChatPayEvent posted while
 * it is registered reloads the wallet, so a finished payment updates the figures.
 */
package com.brilevik.zng.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.brilevik.zng.R;
import com.brilevik.zng.common.MyActivity;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.QueryWalletApi;
import com.brilevik.zng.http.request.UserWithdrawsApi;
import com.brilevik.zng.http.response.WalletInfoBean;
import com.brilevik.zng.http.response.WeChatPayEvent;
import com.brilevik.zng.ui.dialog.MessageDialog;
import com.brilevik.zng.ui.fragment.PaymentBottomDialogFragment;
import com.brilevik.zng.utils.ShareManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的钱包 controller
 */
public class MyWalletActivity extends MyActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.depositMoney)
    TextView depositMoney;

    private WalletInfoBean walletInfoBean;
    /**
     * Amount in cents to pay for the next deposit, set on each wallet load. It is what remains to
     * reach the next whole multiple of systemDeposit: with systemDeposit 9900 and deposit 5000 it
     * is 4900, and with deposit 0 or 9900 it is 9900.
     */
    private int money;

    public static final void start(Activity activity) {
        Intent intent = new Intent(activity, MyWalletActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, titleBar);
        setOnClickListener(R.id.btn_charge, R.id.btn_yajin, R.id.btn_back_yajin);
        // Registering here pairs with the unregister call in onDestroy.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void initData() {
        getWalletInfo();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_charge:
                //充值
                ChargeActivity.start(this);
                break;
            case R.id.btn_yajin:
                //缴纳押金
                if (walletInfoBean != null) {
                    // Deposits are capped at three times systemDeposit; with systemDeposit 9900, a
                    // deposit of 29700 or more only shows the limit toast. Before the wallet has
                    // loaded, walletInfoBean is null and the button does nothing.
                    if (walletInfoBean.getDeposit() >=walletInfoBean.getSystemDeposit()*3) {
                        toast("押金已缴纳上限");
                    } else {
                        new MessageDialog.Builder(MyWalletActivity.this)
                                .setTitle("提示")
                                .setMessage("缴纳押金需支付" + money / 100.0 + "元,是否继续")
                                // 确定按钮文本
                                .setConfirm("确定")
                                // 设置 null 表示不显示取消按钮
                                .setCancel("取消")
                                .setListener(dialog -> {
                                    // The payment sheet gets the amount in cents as a string.
                                    PaymentBottomDialogFragment.newInstance(money + "")
                                            .show(getSupportFragmentManager(), "PaymentBottomDialog");

                                })
                                .show();

                    }
                }
                break;
            case R.id.btn_back_yajin:
                //退还押金
                new MessageDialog.Builder(MyWalletActivity.this)
                        .setTitle("提示")
                        .setMessage("是否要申请退还押金？")
                        // 确定按钮文本
                        .setConfirm("确定")
                        // 设置 null 表示不显示取消按钮
                        .setCancel("取消")
                        .setListener(new MessageDialog.OnListener() {

                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                // Nothing happens if the wallet has not loaded yet.
                                if (walletInfoBean == null) {
                                    return;
                                }
                                // Integer division means a deposit under 100 cents, e.g. 99,
                                // counts as none and only shows the toast.
                                if (walletInfoBean.getDeposit()/100 <= 0) {
                                    toast("请先缴纳押金");
                                } else {
                                    getWithdraws();
                                }


                            }
                        })
                        .show();
            default:
                break;
        }
    }

    private void getWalletInfo() {
        EasyHttp.get(this)
                .api(new QueryWalletApi())
                .request(new HttpCallback<HttpData<WalletInfoBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<WalletInfoBean> result) {
                        if (result.getData() != null) {
                            // Shown in yuan with the cents, e.g. 1999 shows 19.99.
                            tvMoney.setText(result.getData().getMoney()/100.0 + "");
                            depositMoney.setText(result.getData().getDeposit()/100.0 + "");
                            walletInfoBean = result.getData();
                            // Uses the data just stored, so money always matches the figures
                            // shown.
                            money = walletInfoBean.getSystemDeposit() - walletInfoBean.getDeposit() % walletInfoBean.getSystemDeposit();
                            //保存数据
                            ShareManager.saveWalletInfo(result.getData());
                        }

                    }
                });
    }

    /**
     * 申请退还押金
     */
    private void getWithdraws() {
        EasyHttp.post(this)
                .api(new UserWithdrawsApi())
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> result) {
                        toast("申请成功");

                    }
                });
    }

    /**
     * Delivered on the main thread, so the reload may update the views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WeChatPayEvent event) {
        getWalletInfo();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
