/*
 * Resolves a URL to the file Glide downloads to disk, blocking the calling thread until the
 * download finishes, with one variant for each Glide request API.
 */
package com.brilevik.zng.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;

public class ImageCacheUtils {

    /**
     * 3.x
     */
    public static File getCacheFileTo3x(Context context, String url) {
        try {
            // get() waits for the download to complete, so callers should be off the main thread.
            return Glide.with(context).load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
        } catch (Exception e) {
            // Any failure, including interruption or a failed download, is logged and turned into
            // a null result.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 4.x
     */
    public static File getCacheFileTo4x(Context context, String url) {
        try {
            return Glide.with(context)
                    .downloadOnly()
                    .load(url)
                    .submit().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
