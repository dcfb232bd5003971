/*
 * Request callbacks reaching a fragment are passed on to its attached MyActivity. That way the
 * activity's single waiting dialog, with its count of open requests, and its failure toast also
 * serve the fragment; onSucceed is left for subclasses. View binding follows the view's lifetime:
 * it is made in onViewCreated and released in onDestroyView. The status bar is applied on every
 * resume, but only when a subclass turns isStatusBarEnabled on.
 */
package com.brilevik.zng.common;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.os.Bundle;

import com.brilevik.zng.action.ToastAction;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.BaseFragment;
import com.hjq.http.listener.OnHttpListener;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import okhttp3.Call;

/**
 * Base class of the project's fragments: binds the views, hands request progress and failures to its activity,
 * and sets the status bar when the page has its own.
 */
public abstract class MyFragment<A extends MyActivity> extends BaseFragment<A> implements ToastAction, OnHttpListener {

    private ImmersionBar mImmersionBar;
    private Unbinder mButterKnife;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Bound before super's onViewCreated, so the fields are already set for any code that runs
        // there.
        mButterKnife = ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isStatusBarEnabled()) {
            // Re-applied on every resume rather than once, so the page's setting comes back after
            // another screen changed the bar.
            getStatusBarConfig().init();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mButterKnife != null) {
            // Unbinding clears the bound fields so the fragment holds no destroyed views. The null
            // check covers a view that was never bound in onViewCreated.
            mButterKnife.unbind();
        }
    }

    /** Whether this page sets the status bar itself (off: the activity's setting stands). */
    public boolean isStatusBarEnabled() {
        return false;
    }

    public boolean statusBarDarkFont() {
        return true;
    }

    public ImmersionBar getStatusBarConfig() {
        if (mImmersionBar == null) {
            mImmersionBar = ImmersionBar.with(this).statusBarDarkFont(statusBarDarkFont());
        }
        return mImmersionBar;
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public void onStart(Call call) {
        // Null while the fragment is not attached; the call is then dropped. The same holds for
        // onFail and onEnd below.
        if (getAttachActivity() != null) {
            getAttachActivity().onStart(call);
        }
    }

    @Override
    public void onSucceed(Object result) {
    }

    @Override
    public void onFail(Exception e) {
        if (getAttachActivity() != null) {
            getAttachActivity().onFail(e);
        }
    }

    @Override
    public void onEnd(Call call) {
        if (getAttachActivity() != null) {
            getAttachActivity().onEnd(call);
        }
    }
}
