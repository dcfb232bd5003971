/*
 * Describes a tab that takes a title and a background resource, each setter returning the tab for
 * chaining. TabTitle is an immutable value built through its Builder, which starts from empty
 * text, black when selected, gray otherwise, and size 16.
 */
package com.brilevik.zng.widget.verticaltablayout.widget;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

/**
 * A tab of the vertical TabLayout: a title and a background.
 */
public interface ITabView {

    ITabView setTitle(TabTitle title);

    ITabView setBackground(@DrawableRes int resId);

    /**
     * 标签文字：内容、选中/未选中颜色、字号（sp）
     */
    class TabTitle {

        private final String mContent;
        private final int mColorSelected;
        private final int mColorNormal;
        private final int mTextSize;

        /**
         * Copies the builder's fields, so later builder changes do not affect a title already
         * built.
         */
        private TabTitle(Builder builder) {
            mContent = builder.mContent;
            mColorSelected = builder.mColorSelected;
            mColorNormal = builder.mColorNormal;
            mTextSize = builder.mTextSize;
        }

        public String getContent() {
            return mContent;
        }

        public int getColorSelected() {
            return mColorSelected;
        }

        public int getColorNormal() {
            return mColorNormal;
        }

        public int getTextSize() {
            return mTextSize;
        }

        public static class Builder {

            private String mContent = "";
            private int mColorSelected = Color.BLACK;
            private int mColorNormal = Color.GRAY;
            /**
             * These defaults apply to any field whose setter is never called.
             */
            private int mTextSize = 16;

            public Builder setContent(String content) {
                // Null is stored as given; only the default is an empty string.
                mContent = content;
                return this;
            }

            /**
             * @param colorSelected 选中时的文字颜色
             * @param colorNormal   未选中时的文字颜色
             */
            public Builder setTextColor(@ColorInt int colorSelected, @ColorInt int colorNormal) {
                mColorSelected = colorSelected;
                mColorNormal = colorNormal;
                return this;
            }

            /**
             * @param sp 字号（sp）
             */
            public Builder setTextSize(int sp) {
                // No range check is made; the value is kept as given.
                mTextSize = sp;
                return this;
            }

            public TabTitle build() {
                // Each call returns a new TabTitle, so one Builder can produce several titles.
                return new TabTitle(this);
            }
        }
    }
}
