package com.brilevik.zng.action;

import androidx.annotation.DrawableRes;

import com.brilevik.zng.R;
import com.brilevik.zng.widget.HintLayout;

/**
 * Status action: a screen with a {@link HintLayout} around its content shows its empty / error state
 * through these defaults.
 */
public interface StatusAction {

    /**
     * 获取提示布局
     */
    HintLayout getHintLayout();

    /**
     * 显示加载完成（隐藏提示）
     */
    default void showComplete() {
        // Nothing to hide when the screen has no hint layout or it is already hidden, so this may
        // be called after every load.
        HintLayout layout = getHintLayout();
        if (layout == null || !layout.isShow()) {
            return;
        }
        layout.hide();
    }

    /**
     * 显示空提示
     */
    default void showEmpty() {
        showLayout(R.drawable.hint_empty_ic, "暂无数据");
    }

    /**
     * 显示错误提示
     */
    default void showError() {
        showLayout(R.drawable.hint_error_ic, "请求出错，请稍后再试");
    }

    /**
     * 显示自定义提示
     */
    default void showLayout(@DrawableRes int drawableId, CharSequence hint) {
        // Without a hint layout every hint call does nothing.
        HintLayout layout = getHintLayout();
        if (layout == null) {
            return;
        }
        layout.show();
        layout.setIcon(drawableId);
        layout.setHint(hint);
    }
}
