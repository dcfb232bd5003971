/*
 * Holds one spot's id, image, introduction and title, with each string getter returning "" in
 * place of null. image is a String even though the sample value is numeric text.
 */
package com.brilevik.zng.http.response;

public class SpotByIdBean {

    /**
     * id : 50
     * image : 11
     * introduce : 111
     * title : 1
     */

    private int id;
    private String image;
    private String introduce;
    private String title;

    public int getId() {
        return id;
    }

    public String getImage() {
        return image == null ? "" : image;
    }

    public String getIntroduce() {
        return introduce == null ? "" : introduce;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }
}
