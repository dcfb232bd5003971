package com.brilevik.zng.other;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Soft keyboard watcher: compares the window's visible height with the content height on every layout pass
 * and reports when the soft keyboard comes up or goes down.
 */
public final class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    /** A height difference below this share of the screen is a bar, not a keyboard. */
    private static final float KEYBOARD_MIN_RATIO = 0.15f;

    private final View mContentView;
    private SoftKeyboardStateListener mListener;
    private boolean mSoftKeyboardOpened;

    private KeyboardWatcher(Activity activity) {
        mContentView = activity.findViewById(android.R.id.content);
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public static KeyboardWatcher with(Activity activity) {
        return new KeyboardWatcher(activity);
    }

    /**
     * 设置软键盘弹出监听
     */
    public void setListener(SoftKeyboardStateListener listener) {
        mListener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        mContentView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = mContentView.getRootView().getHeight();
        // visible.bottom rises as the keyboard covers the window. A 2000 px screen with bottom at
        // 1200 gives 800 px.
        int keyboardHeight = screenHeight - visible.bottom;
        // screenHeight > 0 skips passes before the root is measured. At 2000 px the threshold is
        // 300 px, so an 800 px gap counts as a keyboard and a 100 px bar does not.
        boolean opened = screenHeight > 0 && keyboardHeight > screenHeight * KEYBOARD_MIN_RATIO;
        // Only changes are reported, so repeated layout passes in the same state stay silent.
        if (opened == mSoftKeyboardOpened) {
            return;
        }
        // The state is saved even with no listener, so a listener set later hears only the next
        // change.
        mSoftKeyboardOpened = opened;
        if (mListener == null) {
            return;
        }
        if (opened) {
            mListener.onSoftKeyboardOpened(keyboardHeight);
        } else {
            mListener.onSoftKeyboardClosed();
        }
    }

    /**
     * 软键盘状态监听器
     */
    public interface SoftKeyboardStateListener {

        /**
         * 软键盘弹出了
         *
         * @param keyboardHeight 软键盘高度
         */
        void onSoftKeyboardOpened(int keyboardHeight);

        /**
         * 软键盘收起了
         */
        void onSoftKeyboardClosed();
    }
}
