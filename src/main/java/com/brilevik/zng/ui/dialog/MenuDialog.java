/*
 * Lists coupons as rows labelled with their value and reports the tapped one. setList rebuilds the
 * rows, and each row dismisses the dialog and hands its index and CouponInfoBean to the listener.
 * setCancel can hide the cancel button together with the v_dialog_line view.
 */
package com.brilevik.zng.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilevik.zng.R;
import com.brilevik.zng.http.response.CouponInfoBean;
import com.hjq.base.BaseDialog;

import java.util.List;

/**
 * 菜单对话框：列出可用的优惠券，点击一项后关闭并回调所选的位置和优惠券
 */
public final class MenuDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_menu_x);
            setOnClickListener(R.id.tv_dialog_cancel, (dialog, view) -> dialog.dismiss());
        }

        /** 设置 null 表示不显示取消按钮 */
        public Builder setCancel(CharSequence text) {
            // Null hides both the cancel button and v_dialog_line; any non-null text, even an
            // empty one, shows both.
            int visibility = text == null ? View.GONE : View.VISIBLE;
            setText(R.id.tv_dialog_cancel, text);
            setVisibility(R.id.v_dialog_line, visibility);
            return setVisibility(R.id.tv_dialog_cancel, visibility);
        }

        public Builder setList(List<CouponInfoBean> list) {
            LinearLayout layout = findViewById(R.id.ll_dialog_list);
            // Rows are rebuilt on each call, so a second setList replaces the first list.
            layout.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                int position = i;
                CouponInfoBean bean = list.get(i);
                // The label divides by 100.00 in floating point, so a worth of 1550 is shown as
                // 15.5 and 1000 as 10.0 between the two fixed words.
                TextView item = (TextView) LayoutInflater.from(getContext())
                        .inflate(R.layout.dialog_menu_item_x, layout, false);
                // 金额以分为单位
                item.setText("优惠券" + bean.getWorthMoney() / 100.00 + "元");
                item.setOnClickListener(v -> {
                    dismiss();
                    // The listener is looked up on click, so it may be set after setList.
                    if (mListener != null) {
                        mListener.onSelected(getDialog(), position, bean);
                    }
                });
                layout.addView(item);
            }
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }
    }

    public interface OnListener {

        /** 选中了第 position 项 */
        void onSelected(BaseDialog dialog, int position, CouponInfoBean bean);
    }
}
