/*
 * Mutable holder for video, image and text strings, a cost and an isAll flag, filled and read
 * through getters and setters. String getters turn null into "", so an unset part reads as empty,
 * not null.
 */
package com.brilevik.zng.http.response;

public class PutadvertEvent {
    private boolean isAll;
    private String videoString;

    public boolean isAll() {
        return isAll;
    }

    /**
     * Named setAll to pair with the isAll getter of the boolean field.
     */
    public void setAll(boolean all) {
        isAll = all;
    }

    public String getVideoString() {
        return videoString == null ? "" : videoString;
    }

    public void setVideoString(String videoString) {
        this.videoString = videoString;
    }

    private String imageString;

    public String getImageString() {
        return imageString == null ? "" : imageString;
    }

    public void setImageString(String imageString) {
        this.imageString = imageString;
    }

    public String getTextString() {
        return textString == null ? "" : textString;
    }

    public void setTextString(String textString) {
        this.textString = textString;
    }

    private String textString;

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    /**
     * Stays 0 until setCost is called.
     */
    private int cost;

}
