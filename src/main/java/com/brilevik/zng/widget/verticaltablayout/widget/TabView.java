package com.brilevik.zng.widget.verticaltablayout.widget;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * Base class of the vertical TabLayout's tabs: a checkable view. The checked state is also the selected state, so a
 * background selector may use state_checked or state_selected.
 */
public abstract class TabView extends FrameLayout implements ITabView, Checkable {

    /**
     * Added to the drawable state while checked, so selectors using state_checked match.
     */
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean mChecked;

    public TabView(Context context) {
        super(context);
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        // Keeps the selected state equal to the checked state, for selectors that use
        // state_selected.
        setSelected(checked);
        // Reruns onCreateDrawableState so the background picks up the new state.
        refreshDrawableState();
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Reserves one extra slot for the state_checked entry that mergeDrawableStates writes
        // into.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }
}
