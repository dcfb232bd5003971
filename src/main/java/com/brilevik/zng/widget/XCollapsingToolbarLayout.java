package com.brilevik.zng.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * CollapsingToolbarLayout that tells a listener when its scrim (the collapsed toolbar background)
 * appears or disappears, so the page can switch its title bar colours.
 */
public class XCollapsingToolbarLayout extends CollapsingToolbarLayout {

    private OnScrimsListener mListener;
    /** 当前渐变背景是否显示 */
    private boolean mScrimsShown;

    public XCollapsingToolbarLayout(Context context) {
        super(context);
    }

    public XCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XCollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setScrimsShown(boolean shown, boolean animate) {
        // The parent always handles the call first, so the scrim updates even when no change is
        // reported.
        super.setScrimsShown(shown, animate);
        // The parent calls this on every offset change; only a real change is reported.
        if (mScrimsShown == shown) {
            return;
        }
        mScrimsShown = shown;
        if (mListener != null) {
            // The field is already updated here, so isScrimsShown() inside the callback returns
            // the new state.
            mListener.onScrimsStateChange(this, shown);
        }
    }

    /**
     * 渐变背景是否正在显示
     */
    public boolean isScrimsShown() {
        return mScrimsShown;
    }

    /**
     * 设置渐变监听
     */
    public void setOnScrimsListener(OnScrimsListener listener) {
        mListener = listener;
    }

    /**
     * CollapsingToolbarLayout 渐变监听器
     */
    public interface OnScrimsListener {

        /**
         * 渐变状态变化
         *
         * @param shown 渐变开关
         */
        void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown);
    }
}
