/*
 * Runs the withdrawal screen. It loads the user's profile and past withdrawals from the server,
 * shows the total withdrawn and the available guide money in whole units, and posts a new
 * withdrawal for the typed amount. getUserProfile caches the profile in ShareManager, and both the
 * input check and the "all" button read that cache, so they follow the latest fetched balance.
 * After a successful withdrawal, both requests run again to refresh the screen.
 */
package com.brilevik.zng.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.brilevik.zng.R;
import com.brilevik.zng.common.MyActivity;
import com.brilevik.zng.helper.InputTextHelper;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.UserProfileApi;
import com.brilevik.zng.http.request.WithdrawalsListApi;
import com.brilevik.zng.http.request.WithdrawsApi;
import com.brilevik.zng.http.response.UserProfileBean;
import com.brilevik.zng.http.response.WithdrawalsListBean;
import com.brilevik.zng.ui.adapter.ApplyWithdrawalRvAdapter;
import com.brilevik.zng.ui.dialog.ToastDialog;
import com.brilevik.zng.utils.ShareManager;

import java.util.List;

public class ApplyWithdrawalActivity extends MyActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.totalWithdrawal)
    TextView totalWithdrawal;
    @BindView(R.id.guideMoney)
    TextView guideMoney;
    @BindView(R.id.text_money)
    EditText textMoney;
    @BindView(R.id.btn_all)
    TextView btnAll;
    @BindView(R.id.btn_withdrawal)
    Button btnWithdrawal;

    @BindView(R.id.recyclerView)
    WrapRecyclerView recyclerView;

    private ApplyWithdrawalRvAdapter applyWithdrawalRvAdapter;

    /**
     * Opens this screen from any activity, with no extras passed.
     */
    public static final void start(Activity activity){
        activity.startActivity(new Intent(activity,ApplyWithdrawalActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_withdrawal;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, titleBar);
        applyWithdrawalRvAdapter = new ApplyWithdrawalRvAdapter(this);
        recyclerView.setAdapter(applyWithdrawalRvAdapter);
        // Only these two views are registered, so onClick treats any view other than btnAll as the
        // withdrawal button.
        setOnClickListener(R.id.btn_withdrawal,R.id.btn_all);
        // Enables the withdrawal button only while the trimmed input is non-empty and, read as a
        // whole number, is no more than the cached guide money in whole units. With 12345 cents
        // cached, 123 passes and 124 does not.
        InputTextHelper.with(this)
                .addView(textMoney)
                .setMain(btnWithdrawal)
                .setListener(helper -> !TextUtils.isEmpty(textMoney.getText().toString().trim()) &&
                        Integer.parseInt(textMoney.getText().toString().trim()) <= ShareManager.getUserProfile().getGuideMoney() / 100)
                .build();
    }

    @Override
    protected void initData() {
        // The two requests are independent and may finish in either order.
        getWithdrawals();
        getUserProfile();
    }

    @Override
    public void onClick(View view) {
        // The else branch posts a withdrawal. An empty input is sent as 0; otherwise the
        // whole-unit amount is multiplied by 100, so typing 50 sends 5000.
        if (view == btnAll){
            if (ShareManager.getUserProfile() != null){
                // Fills the input with the whole-unit balance. Integer division drops leftover
                // cents, so 12345 becomes "123".
                textMoney.setText(ShareManager.getUserProfile().getGuideMoney() / 100+"");
            }
        }else {
            // amounts are sent to the server in cents
            EasyHttp.post(this)
                    .api(new WithdrawsApi().setMoney(TextUtils.isEmpty(textMoney.getText().toString().trim()) ? 0 : Integer.parseInt(textMoney.getText().toString().trim()) * 100))
                    .request(new HttpCallback<HttpData<Void>>(this) {
                        @Override
                        public void onSucceed(HttpData<Void> data) {
                            new ToastDialog.Builder(ApplyWithdrawalActivity.this)
                                    .setType(ToastDialog.Type.FINISH)
                                    .setMessage("提现成功")
                                    .show();
                            // Fetching both again makes the shown balance, the cached limit used
                            // by the input check, and the history list reflect the new withdrawal.
                            getUserProfile();
                            getWithdrawals();
                        }
                    });
        }
    }

    private void getWithdrawals(){
        EasyHttp.post(this)
                .api(new WithdrawalsListApi())
                .request(new HttpCallback<HttpData<List<WithdrawalsListBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<WithdrawalsListBean>> data) {
                        // A null or empty list leaves whatever the adapter already shows, so an
                        // emptied history is not cleared from the screen.
                        if (data.getData() != null && data.getData().size() > 0){
                            applyWithdrawalRvAdapter.setData(data.getData());
                        }
                    }
                });
    }

    private void getUserProfile(){
        EasyHttp.get(this)
                .api(new UserProfileApi())
                .request(new HttpCallback<HttpData<UserProfileBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UserProfileBean> data) {
                        if (data.getData() != null){
                            // Saving before the labels are set keeps the cache read by the input
                            // check and the "all" button in step with what is displayed.
                            ShareManager.saveUserProfile(data.getData());
                            // Both amounts arrive in cents and are shown truncated to whole units.
                            totalWithdrawal.setText((data.getData().getTotalWithdrawal() / 100) + "");
                            guideMoney.setText((data.getData().getGuideMoney() / 100) + "");
                        }
                    }
                });
    }
}
