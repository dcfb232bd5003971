/*
 * Dialog with a title, one text field, and confirm and cancel buttons. Both buttons dismiss the
 * dialog first and then call the listener, if one is set. Confirm passes the field's text as it is
 * at that moment; cancel passes only the dialog. setContent pre-fills the field.
 */
package com.brilevik.zng.ui.dialog;

import android.content.Context;
import android.widget.EditText;

import com.brilevik.zng.R;
import com.hjq.base.BaseDialog;

/**
 * 输入对话框：标题、输入框、确定和取消按钮，确定时回调输入的文字
 */
public final class InputDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final EditText mInputView;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_input_x);
            mInputView = findViewById(R.id.et_dialog_input);
            setOnClickListener(R.id.tv_dialog_confirm, (dialog, view) -> {
                dialog.dismiss();
                if (mListener != null) {
                    // The text is read when confirm is tapped, and toString() turns an empty field
                    // into an empty string.
                    mListener.onConfirm(dialog, mInputView.getText().toString());
                }
            });
            setOnClickListener(R.id.tv_dialog_cancel, (dialog, view) -> {
                dialog.dismiss();
                if (mListener != null) {
                    mListener.onCancel(dialog);
                }
            });
        }

        public Builder setTitle(CharSequence title) {
            return setText(R.id.tv_dialog_title, title);
        }

        /** 输入框里原有的文字，光标放在末尾 */
        public Builder setContent(CharSequence content) {
            mInputView.setText(content);
            // Example: content "abc" puts the cursor at index 3, after the last character.
            mInputView.setSelection(mInputView.getText().length());
            return this;
        }

        public Builder setConfirm(CharSequence text) {
            return setText(R.id.tv_dialog_confirm, text);
        }

        public Builder setCancel(CharSequence text) {
            return setText(R.id.tv_dialog_cancel, text);
        }

        public Builder setListener(OnListener listener) {
            // Read when a button is tapped, so the listener can be set at any point before the
            // user taps.
            mListener = listener;
            return this;
        }
    }

    public interface OnListener {

        /** 点击了确定，content 为输入的文字 */
        void onConfirm(BaseDialog dialog, String content);

        /** 点击了取消 */
        default void onCancel(BaseDialog dialog) {
        }
    }
}
