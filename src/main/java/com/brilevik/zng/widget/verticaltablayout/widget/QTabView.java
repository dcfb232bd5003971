/*
 * Wraps one centred, single-line TextView in the checkable TabView frame and keeps its text, sp
 * size and colour in step with a stored TabTitle. setTitle stores the title, then repaints
 * everything from it. setChecked lets the base class update the checked and selected drawable
 * state first, then picks the title's selected or normal colour from isChecked.
 */
package com.brilevik.zng.widget.verticaltablayout.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

/**
 * Text tab: a centred one-line title whose colour follows the checked state.
 */
public class QTabView extends TabView {

    private final TextView mTitleView;
    private TabTitle mTabTitle;

    public QTabView(Context context) {
        super(context);
        mTitleView = new TextView(context);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setSingleLine();
        addView(mTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // A default-built title is installed so the tab shows and colours correctly even if
        // setTitle is never called.
        setTitle(new TabTitle.Builder().build());
    }

    @Override
    public QTabView setTitle(TabTitle title) {
        mTabTitle = title;
        mTitleView.setText(title.getContent());
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, title.getTextSize());
        refreshTitleColor();
        return this;
    }

    @Override
    public QTabView setBackground(@DrawableRes int resId) {
        setBackgroundResource(resId);
        return this;
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Must follow super.setChecked, since the colour choice reads the state that call has just
        // stored.
        refreshTitleColor();
    }

    private void refreshTitleColor() {
        // Called once from the constructor, before any title is stored.
        if (mTabTitle == null) {
            return;
        }
        mTitleView.setTextColor(isChecked() ? mTabTitle.getColorSelected() : mTabTitle.getColorNormal());
    }
}
