package com.brilevik.zng.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

/**
 * Status layout: wraps a screen's content and can lay a hint (icon + text) over it, e.g. for an empty
 * list. The hint view is built on first show and kept for later ones.
 */
public final class HintLayout extends FrameLayout {

    /** 提示布局 */
    private LinearLayout mMainLayout;
    private ImageView mImageView;
    private TextView mTextView;

    public HintLayout(Context context) {
        this(context, null);
    }

    public HintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 显示提示
     */
    public void show() {
        // Built on first use, so a layout that never shows a hint gets no extra views.
        if (mMainLayout == null) {
            initLayout();
        }
        // Calling show while the hint is already showing changes nothing.
        if (!isShow()) {
            mMainLayout.setVisibility(VISIBLE);
            // Kept on top of the content, which may have been added after the hint.
            mMainLayout.bringToFront();
        }
    }

    /**
     * 隐藏提示
     */
    public void hide() {
        if (isShow()) {
            // GONE rather than INVISIBLE, so the hidden hint takes no space and no touches. The
            // views are kept for the next show.
            mMainLayout.setVisibility(GONE);
        }
    }

    /**
     * 提示是否正在显示
     */
    public boolean isShow() {
        return mMainLayout != null && mMainLayout.getVisibility() == VISIBLE;
    }

    /**
     * 设置提示图标，请在 show 方法之后调用
     */
    public void setIcon(@DrawableRes int id) {
        // Before the first show the views do not exist yet, so the call is silently dropped. The
        // same applies to setHint.
        if (mImageView != null) {
            mImageView.setImageResource(id);
        }
    }

    /**
     * 设置提示文本，请在 show 方法之后调用
     */
    public void setHint(CharSequence text) {
        if (mTextView != null) {
            mTextView.setText(text);
        }
    }

    private void initLayout() {
        float density = getResources().getDisplayMetrics().density;

        mMainLayout = new LinearLayout(getContext());
        mMainLayout.setOrientation(LinearLayout.VERTICAL);
        mMainLayout.setGravity(Gravity.CENTER);
        // Opaque and clickable, so the content underneath is neither seen nor touched.
        mMainLayout.setBackgroundColor(Color.WHITE);
        mMainLayout.setClickable(true);

        mImageView = new ImageView(getContext());
        mMainLayout.addView(mImageView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mTextView = new TextView(getContext());
        mTextView.setTextColor(0xFF999999);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTextView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 10 dp gap between the icon and the text, truncated: at density 2.75 it is 27 px.
        textParams.topMargin = (int) (10 * density);
        mMainLayout.addView(mTextView, textParams);

        // MATCH_PARENT makes the hint cover the whole area of the content.
        addView(mMainLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
