/*
 * Uploads one image file held in the image field.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

import java.io.File;

/**
 * 上传图片
 */
public class UpdateImageApi implements IRequestApi {

    private File image;

    /**
     * The File is kept as passed and stays null when this setter is never called.
     */
    public UpdateImageApi setImage(File image) {
        this.image = image;
        return this;
    }

    @Override
    public String getApi() {
        return "update/image";
    }
}
