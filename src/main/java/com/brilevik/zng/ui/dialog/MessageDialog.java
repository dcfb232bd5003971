/*
 * Dialog with a title, a message, and confirm and cancel buttons. Either button dismisses the
 * dialog and then calls the matching listener method, if a listener is set. onCancel has an empty
 * default, so a caller that only cares about confirm implements a single method.
 */
package com.brilevik.zng.ui.dialog;

import android.content.Context;
import android.view.View;

import com.brilevik.zng.R;
import com.hjq.base.BaseDialog;

/**
 * 消息对话框：标题、内容、确定和取消按钮，点击任一按钮后关闭
 */
public final class MessageDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_message_x);
            setOnClickListener(R.id.tv_dialog_confirm, (dialog, view) -> {
                dialog.dismiss();
                // The listener is read at click time, so setListener can come anywhere in the
                // builder chain.
                if (mListener != null) {
                    mListener.onConfirm(dialog);
                }
            });
            setOnClickListener(R.id.tv_dialog_cancel, (dialog, view) -> {
                dialog.dismiss();
                if (mListener != null) {
                    mListener.onCancel(dialog);
                }
            });
        }

        /** 不设置标题时不显示标题栏 */
        public Builder setTitle(CharSequence title) {
            setText(R.id.tv_dialog_title, title);
            // Any call, even with an empty title, makes the title view visible.
            return setVisibility(R.id.tv_dialog_title, View.VISIBLE);
        }

        public Builder setMessage(CharSequence message) {
            return setText(R.id.tv_dialog_message, message);
        }

        public Builder setConfirm(CharSequence text) {
            return setText(R.id.tv_dialog_confirm, text);
        }

        /** 设置 null 表示不显示取消按钮 */
        public Builder setCancel(CharSequence text) {
            // Null hides the cancel button and v_dialog_line; any non-null text, including an
            // empty one, shows both.
            int visibility = text == null ? View.GONE : View.VISIBLE;
            setText(R.id.tv_dialog_cancel, text);
            setVisibility(R.id.v_dialog_line, visibility);
            return setVisibility(R.id.tv_dialog_cancel, visibility);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }
    }

    public interface OnListener {

        /** 点击了确定 */
        void onConfirm(BaseDialog dialog);

        /** 点击了取消 */
        default void onCancel(BaseDialog dialog) {
        }
    }
}
