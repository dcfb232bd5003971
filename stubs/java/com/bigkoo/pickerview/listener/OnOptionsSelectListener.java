/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), written from this project's callers:
 * reports the indexes chosen on each wheel when the picker is confirmed.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
