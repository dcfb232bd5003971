package com.brilevik.zng.http.response;

import androidx.annotation.DrawableRes;

/**
 * One cell of a menu grid: a title and a local drawable. Built in code, not parsed.
 */
public class MenuBean {

    private String text;
    @DrawableRes
    private int image;

    public String getText() {
        return text == null ? "" : text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * A drawable resource id, not a URL. 0 means none was set.
     */
    @DrawableRes
    public int getImage() {
        return image;
    }

    public void setImage(@DrawableRes int image) {
        this.image = image;
    }
}
