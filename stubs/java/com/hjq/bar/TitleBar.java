/*
 * Stand-in for TitleBar (com.hjq.bar), written from this project's callers: a bar with a back
 * text on the left, a centred title and an optional right text, each reporting its clicks.
 * XML: app:title, app:leftTitle (default "返回", empty hides it), app:rightTitle.
 */
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Arrays;

/**
 * Places three TextViews in a FrameLayout at left, centre and right. It reads title, leftTitle and
 * rightTitle by looking up their attribute ids by name in the app's own package. A side whose text
 * is empty is made invisible at construction. The library shows a back-arrow icon on the left by
 * default, where this stub shows the text 返回.
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private OnTitleBarListener mListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        int height = (int) (48 * density);
        int padding = (int) (15 * density);

        mLeftView = newText(context, 15, padding);
        mTitleView = newText(context, 17, padding);
        mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mRightView = newText(context, 15, padding);

        addView(mLeftView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height, Gravity.START | Gravity.CENTER_VERTICAL));
        addView(mTitleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height, Gravity.CENTER));
        addView(mRightView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height, Gravity.END | Gravity.CENTER_VERTICAL));

        CharSequence leftTitle = "返回";
        if (attrs != null) {
            // 不依赖 App 的 R 类：按名字取属性 id（obtainStyledAttributes 要求 id 升序）
            String pkg = context.getPackageName();
            int[] ids = {
                    getResources().getIdentifier("title", "attr", pkg),
                    getResources().getIdentifier("leftTitle", "attr", pkg),
                    getResources().getIdentifier("rightTitle", "attr", pkg)};
            int[] sorted = ids.clone();
            Arrays.sort(sorted);
            TypedArray array = context.obtainStyledAttributes(attrs, sorted);
            int title = Arrays.binarySearch(sorted, ids[0]);
            int left = Arrays.binarySearch(sorted, ids[1]);
            int right = Arrays.binarySearch(sorted, ids[2]);
            if (ids[0] != 0 && array.hasValue(title)) {
                mTitleView.setText(array.getText(title));
            }
            if (ids[1] != 0 && array.hasValue(left)) {
                leftTitle = array.getText(left);
            }
            if (ids[2] != 0 && array.hasValue(right)) {
                mRightView.setText(array.getText(right));
            }
            array.recycle();
        }
        mLeftView.setText(leftTitle);
        updateVisibility(mLeftView);
        updateVisibility(mRightView);

        mLeftView.setOnClickListener(this);
        mTitleView.setOnClickListener(this);
        mRightView.setOnClickListener(this);
    }

    private static TextView newText(Context context, int sp, int padding) {
        TextView view = new TextView(context);
        view.setTextSize(sp);
        view.setTextColor(Color.parseColor("#333333"));
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, 0, padding, 0);
        return view;
    }

    private static void updateVisibility(TextView view) {
        view.setVisibility(TextUtils.isEmpty(view.getText()) ? INVISIBLE : VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        if (v == mLeftView) {
            mListener.onLeftClick(v);
        } else if (v == mTitleView) {
            mListener.onTitleClick(v);
        } else if (v == mRightView) {
            mListener.onRightClick(v);
        }
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
        return this;
    }

    public TitleBar setTitle(CharSequence title) {
        mTitleView.setText(title);
        return this;
    }

    public TitleBar setTitle(int id) {
        return setTitle(getResources().getString(id));
    }

    public CharSequence getTitle() {
        return mTitleView.getText();
    }

}
