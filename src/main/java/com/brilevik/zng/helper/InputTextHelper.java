package com.brilevik.zng.helper;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Text input helper: the main view (usually a commit button) is enabled only while every watched
 * input has text and, if a listener is set, the listener also agrees.
 *
 * InputTextHelper.with(activity).addView(a).addView(b).setMain(button).setListener(...).build();
 */
public final class InputTextHelper implements TextWatcher {

    private final View mMainView;
    private final List<TextView> mViewSet;
    private final OnInputTextListener mListener;

    private InputTextHelper(Builder builder) {
        // Shares the builder's list: a view added after build() is checked but has no watcher.
        mMainView = builder.mMainView;
        mViewSet = builder.mViewSet;
        mListener = builder.mListener;
        // Every watched view rechecks all of them on each change.
        for (TextView view : mViewSet) {
            view.addTextChangedListener(this);
        }
        // The state must be right before the user types anything (e.g. prefilled fields).
        notifyChanged();
    }

    /**
     * The activity only names the screen the inputs belong to; the watchers live and die with its
     * views.
     */
    public static Builder with(Activity activity) {
        return new Builder();
    }

    /**
     * 重新判断主 View 是否可用
     */
    private void notifyChanged() {
        for (TextView view : mViewSet) {
            // Only a text that is exactly empty disables; spaces count as input.
            if ("".equals(view.getText().toString())) {
                mMainView.setEnabled(false);
                return;
            }
        }
        // Without a listener, every input being filled is enough.
        mMainView.setEnabled(mListener == null || mListener.onInputChange(this));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        notifyChanged();
    }

    public static final class Builder {

        private View mMainView;
        private final List<TextView> mViewSet = new ArrayList<>();
        private OnInputTextListener mListener;

        private Builder() {}

        public Builder addView(TextView view) {
            mViewSet.add(view);
            return this;
        }

        public Builder setMain(View view) {
            // Required before build(): the constructor enables or disables it at once.
            mMainView = view;
            return this;
        }

        public Builder setListener(OnInputTextListener listener) {
            mListener = listener;
            return this;
        }

        public InputTextHelper build() {
            return new InputTextHelper(this);
        }
    }

    /**
     * Input listener: returns whether the main view may be enabled; only asked when no input is empty.
     */
    public interface OnInputTextListener {

        boolean onInputChange(InputTextHelper helper);
    }
}
