/*
 * Uploads an image file, together with the bath string, to the file upload endpoint.
 */
package com.brilevik.zng.http.request;

import com.hjq.http.config.IRequestApi;

import java.io.File;

//上传修改头像
public class UpdateHeadImageApi implements IRequestApi {
    //图片文件。如果是人像，这里是人像大头照
    private File file;
    //如果是类型为人像的时候，该字段为空
    private String bath;

    /**
     * Stores the File reference as given. Nothing here checks that the file exists, and both
     * fields stay null until set.
     */
    public UpdateHeadImageApi setFile(File file) {
        this.file = file;
        return this;
    }

    public UpdateHeadImageApi setBath(String bath) {
        this.bath = bath;
        return this;
    }

    @Override
    public String getApi() {
        return "personController/uploadFile";
    }
}
