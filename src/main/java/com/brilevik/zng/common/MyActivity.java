package com.brilevik.zng.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.brilevik.zng.action.ToastAction;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.hjq.base.BaseDialog;
import com.hjq.http.listener.OnHttpListener;

import butterknife.ButterKnife;
import okhttp3.Call;

/**
 * Base class of the project's activities: binds the views, answers the title bar (left = back), sets up the
 * immersive status bar, and shows a waiting dialog while requests run.
 */
public abstract class MyActivity extends BaseActivity implements ToastAction, OnHttpListener, OnTitleBarListener {

    private ImmersionBar mImmersionBar;
    private BaseDialog mDialog;
    /** Requests that asked for the waiting dialog and have not ended yet. */
    private int mDialogTotal;

    @Override
    protected void initLayout() {
        super.initLayout();
        ButterKnife.bind(this);
        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setOnTitleBarListener(this);
        }
        if (isStatusBarEnabled()) {
            // Built on first use; a screen opts out by overriding isStatusBarEnabled.
            getStatusBarConfig().init();
        }
    }

    /** The first TitleBar in the content, or null. */
    public TitleBar getTitleBar() {
        return findTitleBar(findViewById(android.R.id.content));
    }

    /**
     * Depth-first in child order, so a TitleBar nested in an earlier child wins over a later
     * sibling.
     */
    private static TitleBar findTitleBar(View view) {
        if (view instanceof TitleBar) {
            return (TitleBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TitleBar titleBar = findTitleBar(group.getChildAt(i));
                if (titleBar != null) {
                    return titleBar;
                }
            }
        }
        return null;
    }

    public boolean isStatusBarEnabled() {
        return true;
    }

    public boolean isStatusBarDarkFont() {
        return true;
    }

    /**
     * Cached, so createStatusBarConfig runs at most once per activity.
     */
    public ImmersionBar getStatusBarConfig() {
        if (mImmersionBar == null) {
            mImmersionBar = createStatusBarConfig();
        }
        return mImmersionBar;
    }

    /** The status bar this screen sets up; a screen may add to it. */
    public ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this).statusBarDarkFont(isStatusBarDarkFont());
    }

    /** Whether a sideways swipe may close the screen; no screen here has that gesture yet. */
    public boolean isSwipeEnable() {
        return true;
    }

    public boolean isShowDialog() {
        return mDialog != null && mDialog.isShowing();
    }

    public void showDialog() {
        // A closing screen gets no dialog and no count, so the matching hideDialog finds nothing
        // to undo.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Each showDialog must be matched by one hideDialog. Example: two requests start (count
        // 2), the first ends (count 1), and the dialog stays until the second ends.
        mDialogTotal++;
        if (mDialog == null) {
            // Built once and reused; not cancelable, so back cannot close it while requests run.
            mDialog = new BaseDialog.Builder<>(this)
                    .setContentView(new ProgressBar(this))
                    .setCancelable(false)
                    .create();
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void hideDialog() {
        // Never goes below 0, so an extra hideDialog is harmless.
        if (mDialogTotal > 0) {
            mDialogTotal--;
        }
        // A finishing screen's dialog is left for onDestroy to dismiss.
        if (mDialogTotal == 0 && mDialog != null && mDialog.isShowing() && !isFinishing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onLeftClick(View v) {
        // The left title button acts as the back key.
        onBackPressed();
    }

    @Override
    public void onTitleClick(View v) {
    }

    @Override
    public void onRightClick(View v) {
    }

    @Override
    public void onStart(Call call) {
        showDialog();
    }

    @Override
    public void onSucceed(Object result) {
    }

    @Override
    public void onFail(Exception e) {
        toast(e.getMessage());
    }

    @Override
    public void onEnd(Call call) {
        hideDialog();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the window goes away, and dropped so the dialog no longer holds this
        // activity.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
        super.onDestroy();
    }
}
