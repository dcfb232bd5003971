/*
 * Update prompt whose confirm button opens the download address with whatever app handles
 * ACTION_VIEW for it. setForceUpdate hides the cancel button, turns off cancelling, and makes
 * confirm leave the dialog open, so a forced update cannot be closed from the dialog itself.
 */
package com.brilevik.zng.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brilevik.zng.R;
import com.hjq.base.BaseDialog;

/**
 * 升级对话框：版本名、更新日志，点击更新用浏览器打开下载地址；强制更新时无法关闭
 */
public final class UpdateDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        /**
         * Read only when confirm is tapped, so setDownloadUrl must have been called by then.
         */
        private String mDownloadUrl;
        private boolean mForceUpdate;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_update_x);
            setOnClickListener(R.id.tv_dialog_confirm, (dialog, view) -> {
                // 强制更新时对话框一直保留
                if (!mForceUpdate) {
                    dialog.dismiss();
                }
                // 后台给的地址可能不带协议（例如 www.39.com）
                String url = mDownloadUrl.contains("://") ? mDownloadUrl : "http://" + mDownloadUrl;
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            });
            setOnClickListener(R.id.tv_dialog_cancel, (dialog, view) -> dialog.dismiss());
        }

        public Builder setVersionName(CharSequence name) {
            return setText(R.id.tv_dialog_title, "发现新版本 " + name);
        }

        /** 强制更新：没有取消按钮，返回键和点击外部都不能关闭 */
        public Builder setForceUpdate(boolean force) {
            mForceUpdate = force;
            setVisibility(R.id.tv_dialog_cancel, force ? View.GONE : View.VISIBLE);
            // Turning cancelling off also blocks the back key and taps outside the dialog, so with
            // the cancel button gone a forced update stays open.
            return setCancelable(!force);
        }

        public Builder setUpdateLog(CharSequence log) {
            return setText(R.id.tv_dialog_message, log);
        }

        public Builder setDownloadUrl(String url) {
            mDownloadUrl = url;
            return this;
        }
    }
}
