package com.brilevik.zng.action;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast action: a short message over the screen, from anything that has a Context.
 */
public interface ToastAction {

    Context getContext();

    default void toast(CharSequence text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * id must be a string resource; its text goes through the CharSequence overload.
     */
    default void toast(int id) {
        toast(getContext().getString(id));
    }

    /**
     * String.valueOf shows a null object as the text "null" instead of throwing.
     */
    default void toast(Object object) {
        toast(String.valueOf(object));
    }
}
