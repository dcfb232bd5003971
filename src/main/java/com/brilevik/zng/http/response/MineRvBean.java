/*
 * Describes one entry of a list built in code, pairing display text, an image resource id and a
 * flag string. Each setter returns this, so an entry can be built in one chained expression, such
 * as new MineRvBean().setText(t).setImageId(i).
 */
package com.brilevik.zng.http.response;

public class MineRvBean {
    private String text;

    /**
     * Defaults to 0 when never set.
     */
    private int imageId;
    private String flag;

    public int getImageId() {
        return imageId;
    }

    public MineRvBean setImageId(int imageId) {
        this.imageId = imageId;
        return this;
    }

    public String getText() {
        return text == null ? "" : text;
    }

    public MineRvBean setText(String text) {
        this.text = text;
        return this;
    }

    public String getFlag() {
        return flag == null ? "" : flag;
    }

    public MineRvBean setFlag(String flag) {
        this.flag = flag;
        return this;
    }
}
