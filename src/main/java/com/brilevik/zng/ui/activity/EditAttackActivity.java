/*
 * Opens the shared publish screen set up for guides: type 88 shows the title field, and labels
 * load from parent type 117.
 */
package com.brilevik.zng.ui.activity;

import android.app.Activity;

/**
 * 写攻略：标题、标签（一日游、徒步…）、正文和图片，以 88 类型发布
 */
public final class EditAttackActivity extends MyShareActivity {

    public static void start(Activity activity) {
        // 117 是攻略标签的父类型，和 SpotAttackActivity 的标签页一样
        activity.startActivity(intent(activity, EditAttackActivity.class, 88, 117, null));
    }
}
