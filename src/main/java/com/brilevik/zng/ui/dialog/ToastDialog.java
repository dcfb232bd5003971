/*
 * Short message dialog, with an optional done icon, that closes itself. The builder makes it
 * non-cancelable, so back presses and outside taps do nothing. show() schedules the dismissal
 * DURATION milliseconds after the dialog appears.
 */
package com.brilevik.zng.ui.dialog;

import android.content.Context;
import android.view.View;

import com.brilevik.zng.R;
import com.hjq.base.BaseDialog;

/**
 * 提示对话框：一句话（可带完成图标），显示两秒后自动关闭
 */
public final class ToastDialog {

    /** 显示多久后自动关闭 */
    private static final int DURATION = 2000;

    public enum Type {
        /** 完成 */
        FINISH
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_toast_x);
            setCancelable(false);
        }

        public Builder setType(Type type) {
            // Only FINISH shows the icon; null hides it.
            return setVisibility(R.id.tv_dialog_icon, type == Type.FINISH ? View.VISIBLE : View.GONE);
        }

        public Builder setMessage(CharSequence message) {
            return setText(R.id.tv_dialog_message, message);
        }

        @Override
        public BaseDialog show() {
            BaseDialog dialog = super.show();
            // The delayed dismiss is posted on the window's decor view, so it runs on the main
            // thread.
            dialog.getWindow().getDecorView().postDelayed(dialog::dismiss, DURATION);
            return dialog;
        }
    }
}
