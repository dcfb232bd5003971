/*
 * Shows a list of strings as tappable rows and reports which one was tapped. setList rebuilds the
 * rows from the given list. Each row's click dismisses the dialog and passes the row's index and
 * text to the listener, if one is set.
 */
package com.brilevik.zng.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilevik.zng.R;
import com.hjq.base.BaseDialog;

import java.util.List;

/**
 * 圈子评论排序菜单：点击一项后关闭并回调所选的位置和文字
 */
public final class CircleMenuDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_menu_x);
            setOnClickListener(R.id.tv_dialog_cancel, (dialog, view) -> dialog.dismiss());
        }

        public Builder setList(List<String> list) {
            LinearLayout layout = findViewById(R.id.ll_dialog_list);
            // Calling setList again replaces the rows rather than adding to them.
            layout.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                // Captured per row so each click reports its own index, for example 2 for the
                // third string.
                int position = i;
                String content = list.get(i);
                TextView item = (TextView) LayoutInflater.from(getContext())
                        .inflate(R.layout.dialog_menu_item_x, layout, false);
                item.setText(content);
                item.setOnClickListener(v -> {
                    dismiss();
                    // mListener is read at click time, so setListener may come before or after
                    // setList.
                    if (mListener != null) {
                        mListener.onSelected(getDialog(), position, content);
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
        void onSelected(BaseDialog dialog, int position, String content);
    }
}
