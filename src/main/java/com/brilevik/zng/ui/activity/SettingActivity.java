/*
 * A settings screen whose taps lead to four actions: a feedback bottom sheet, two in-app web
 * pages, and a logout that needs confirming first. initView wires the button clicks to onClick and
 * builds the feedback sheet once, including its commit and close handlers. onClick then decides
 * which action runs. A confirmed logout opens the login screen, asks the activity stack manager to
 * finish activities, and clears the stored user info.
 */
package com.brilevik.zng.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.brilevik.zng.R;
import com.brilevik.zng.common.MyActivity;
import com.brilevik.zng.helper.ActivityStackManager;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.FeedbackApi;
import com.brilevik.zng.ui.dialog.MessageDialog;
import com.brilevik.zng.ui.dialog.ToastDialog;
import com.brilevik.zng.utils.ShareManager;

public class SettingActivity extends MyActivity {


    /**
     * Starts the screen from the given activity with a plain intent that carries no extras.
     */
    public final static  void start(Activity activity){
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @BindView(R.id.titleBar)
    TitleBar titleBar;

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this,titleBar);

        // Taps on these four ids reach onClick below. The feedback sheet's own buttons get
        // separate listeners further down.
        setOnClickListener(R.id.btnLogout,R.id.btn_aboutus,R.id.btn_feed_back,R.id.btn_xieyi);

        // The sheet and its views are created only once, here. onClick only shows the sheet, and
        // its text is never cleared, so whatever the user typed is still there when the sheet
        // opens again.
        dialog = new BottomSheetDialog(this);
        View view = View.inflate(this, R.layout.feed_back_bottom_dialog, null);
        dialog.setContentView(view);
        // The sheet's container comes from the Material bottom sheet library and is found by that
        // library's id. Making it transparent lets the inflated layout's own background show.
        FrameLayout bottomSheet = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackground(new ColorDrawable(Color.TRANSPARENT));
        btnCommit = dialog.findViewById( R.id.btn_commit);
        btnClose = dialog.findViewById(R.id.iv_closer);
        content = dialog.findViewById(R.id.content);

        btnCommit.setOnClickListener(v -> {

            // Input that is empty or only whitespace gets a toast, and no request is sent.
            // Otherwise the trimmed text is posted.
            if (TextUtils.isEmpty(content.getText().toString().trim())){
                toast("请输入内容");
                return;
            }

            EasyHttp.post(this)
                    .api(new FeedbackApi().setContent(content.getText().toString().trim()))
                    .request(new HttpCallback<HttpData<Void>>(this) {
                        @Override
                        public void onSucceed(HttpData<Void> result) {
                            // The sheet closes only when a non-null result arrives on success. If
                            // the request fails, the sheet stays open and keeps the text.
                            if (result != null){
                                new ToastDialog.Builder(SettingActivity.this)
                                        .setMessage("提交成功")
                                        .show();
                                dialog.dismiss();
                            }

                        }
                    });


        });

        btnClose.setOnClickListener(v -> dialog.dismiss());




    }

    @Override
    protected void initData() {

    }

    /**
     * This field is package-private and is read by both the listeners in initView and by onClick.
     */
    BottomSheetDialog dialog;
    private AppCompatButton btnCommit;
    private AppCompatImageView btnClose;
    private EditText content;

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_feed_back:
                // Checking isShowing stops a second show call while the sheet is already open.
                if (dialog!= null && !dialog.isShowing()){
                    dialog.show();
                }
                break;
            case R.id.btn_aboutus:
                WebActivity.start(this,"http://wx.app.example/app/pages/agreement.html?v=2","关于我们");
                break;
            case R.id.btn_xieyi:
                WebActivity.start(this,"http://wx.app.example/app/pages/agreement.html?v=14","隐私政策与用户协议");
                break;
            case R.id.btnLogout:
                // logout runs only from the dialog's listener. Nothing is cleared until the user
                // confirms.
                new MessageDialog.Builder(SettingActivity.this)
                        .setTitle("提示")
                        .setMessage("是否要退出登录？")
                        .setConfirm("确定")
                        .setCancel("取消")
                        .setListener(dialog ->{
                            logout();
                        })
                        .show();

                break;
        }
    }

    private void logout() {
        // The login screen starts before the stack manager is called with LoginActivity's class.
        // The user info is cleared afterwards, and then the toast appears.
        LoginActivity.start(this);
        ActivityStackManager.getInstance().finishAllActivities(LoginActivity.class);
        ShareManager.cleanUserInfo();
        toast("退出成功");
    }
}
