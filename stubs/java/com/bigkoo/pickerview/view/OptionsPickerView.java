/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), written from this project's callers:
 * a bottom dialog with two linked wheels (the second lists the children of the first's choice);
 * "确定" reports the chosen indexes, "取消" closes it. Items show getPickerViewText() if they
 * have it, else toString().
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

/**
 * Shows two linked platform NumberPicker wheels in a bottom dialog, while the library draws its
 * own wheel views and also offers a third linked level. Confirming reads both wheels, caps the
 * second index at the last child of the first choice, and reports 0 as the third index.
 */
public class OptionsPickerView {

    private final OnOptionsSelectListener mListener;
    private final Dialog mDialog;
    private final NumberPicker mWheel1;
    private final NumberPicker mWheel2;
    private final Button mConfirm;
    private List<?> mOptions1 = Collections.emptyList();
    private List<? extends List<?>> mOptions2 = Collections.emptyList();

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        mListener = listener;
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mWheel1 = new NumberPicker(context);
        mWheel2 = new NumberPicker(context);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dismiss());
        mConfirm = new Button(context);
        mConfirm.setText("确定");
        mConfirm.setOnClickListener(v -> {
            int option1 = mWheel1.getValue();
            int option2 = Math.min(mWheel2.getValue(), Math.max(0, children(option1).size() - 1));
            dismiss();
            mListener.onOptionsSelect(option1, option2, 0, mConfirm);
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(mConfirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        mWheel1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mWheel2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // 第一级换了，第二级换成它下面的选项
        mWheel1.setOnValueChangedListener((picker, oldVal, newVal) -> fill(mWheel2, children(newVal)));
        wheels.addView(mWheel1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(mWheel2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(wheels);

        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** 两级联动：options2Items.get(i) 是第一级第 i 项下面的选项 */
    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items) {
        mOptions1 = options1Items == null ? Collections.emptyList() : options1Items;
        mOptions2 = options2Items == null ? Collections.<List<?>>emptyList() : options2Items;
        fill(mWheel1, mOptions1);
        fill(mWheel2, children(mWheel1.getValue()));
    }

    public void show() {
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    private void dismiss() {
        mDialog.dismiss();
    }

    private List<?> children(int option1) {
        if (option1 < 0 || option1 >= mOptions2.size() || mOptions2.get(option1) == null) {
            return Collections.emptyList();
        }
        return mOptions2.get(option1);
    }

    private static void fill(NumberPicker wheel, List<?> items) {
        String[] texts = new String[Math.max(1, items.size())];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            texts[i] = textOf(items.get(i));
        }
        // 先清掉旧的文字，再改范围，否则新范围和旧文字对不上
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(0);
        wheel.setWrapSelectorWheel(false);
    }

    private static String textOf(Object item) {
        if (item == null) {
            return "";
        }
        try {
            // This finds getPickerViewText by reflection, so any item with that public no-argument
            // method shows its result. The library calls that method only on items that implement
            // its IPickerViewData interface.
            Method method = item.getClass().getMethod("getPickerViewText");
            return String.valueOf(method.invoke(item));
        } catch (ReflectiveOperationException e) {
            return item.toString();
        }
    }
}
