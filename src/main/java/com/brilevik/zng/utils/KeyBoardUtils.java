/*
 * Shows and hides the soft keyboard through InputMethodManager. Hiding needs only a window token,
 * so it works from an EditText or from whatever view an Activity has focused; when nothing has
 * focus, the decor view's token is used.
 */
package com.brilevik.zng.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘的打开与关闭
 */
public class KeyBoardUtils {

    /**
     * 让输入框获得焦点并弹出软键盘
     */
    public static void openKeyboard(EditText editText, Context context) {
        // Focus is forced first because showSoftInput acts on the view that holds input focus; a
        // view that is not focusable in touch mode could not take it.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // SHOW_IMPLICIT is a request, and the system may decline it.
            manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 关闭该输入框的软键盘
     */
    public static void closeKeyboard(EditText editText, Context context) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Flags 0 hide the keyboard however it was shown.
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * 强制关闭软键盘，无论焦点在哪个 View 上
     */
    public static void hideInputForce(Activity activity) {
        View focus = activity.getCurrentFocus();
        // Without a focused view the window itself holds the token.
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED on screen.
            manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
