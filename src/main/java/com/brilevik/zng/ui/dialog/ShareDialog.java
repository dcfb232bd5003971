/*
 * Bottom dialog offering five share targets in one row, each an item of equal width. Tapping one
 * checks through the package manager that the target's app is installed. If it is not, a toast
 * names the app and the dialog stays open. Otherwise the dialog closes and UmengClient.share
 * receives the data gathered by the setters, along with the listener.
 */
package com.brilevik.zng.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brilevik.zng.R;
import com.brilevik.zng.umeng.Platform;
import com.brilevik.zng.umeng.UmengClient;
import com.brilevik.zng.umeng.UmengShare;
import com.hjq.base.BaseDialog;

/**
 * 分享对话框：底部一排分享平台，点击已安装的平台后分享
 */
public final class ShareDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        /**
         * Filled in by the setters and read only when an item is tapped, so the setters may be
         * called in any order before then.
         */
        private final UmengShare.ShareData mData = new UmengShare.ShareData();
        private UmengShare.OnShareListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_share_x);
            setGravity(Gravity.BOTTOM);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

            // platforms and names are parallel arrays, where names[i] labels platforms[i], so both
            // must keep the same length and order.
            Platform[] platforms = {Platform.WECHAT, Platform.CIRCLE, Platform.QQ, Platform.QZONE, Platform.SINA};
            String[] names = {"微信", "朋友圈", "QQ", "QQ空间", "微博"};
            LinearLayout layout = findViewById(R.id.ll_dialog_list);
            for (int i = 0; i < platforms.length; i++) {
                Platform platform = platforms[i];
                String name = names[i];
                TextView item = (TextView) LayoutInflater.from(context)
                        .inflate(R.layout.dialog_menu_item_x, layout, false);
                item.setText(name);
                item.setOnClickListener(v -> share(platform, name));
                // A width of 0 with weight 1 splits the row evenly among the five items.
                layout.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            setOnClickListener(R.id.tv_dialog_cancel, (dialog, view) -> dialog.dismiss());
        }

        public Builder setShareTitle(String title) {
            mData.setShareTitle(title);
            return this;
        }

        public Builder setShareDescription(String description) {
            mData.setShareDescription(description);
            return this;
        }

        public Builder setShareUrl(String url) {
            mData.setShareUrl(url);
            return this;
        }

        public Builder setListener(UmengShare.OnShareListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * WECHAT and CIRCLE check the same package, as do QQ and QZONE, so the install check gives
         * the same answer for both members of each pair.
         */
        private void share(Platform platform, String name) {
            // 没有安装对应的应用就无法分享
            if (!UmengClient.isAppInstalled(getContext(), platform)) {
                Toast.makeText(getContext(), "当前没有安装" + name, Toast.LENGTH_SHORT).show();
                return;
            }
            dismiss();
            // The cast requires the dialog's context to be an Activity.
            UmengClient.share((Activity) getContext(), platform, mData, mListener);
        }
    }
}
