/*
 * Supplies the picture library's CacheResourcesEngine with a local file path for a remote image,
 * delegating the lookup to ImageCacheUtils through one lazily created shared instance.
 */
package com.brilevik.zng.utils;

import android.content.Context;

import com.luck.picture.lib.engine.CacheResourcesEngine;

import java.io.File;

public class GlideCacheEngine implements CacheResourcesEngine {

    private GlideCacheEngine() {
    }

    private static final int GLIDE_VERSION = 4;

    private static GlideCacheEngine instance;

    /**
     * Double-checked locking creates the instance once even when first calls race; later calls
     * skip the lock entirely.
     */
    public static GlideCacheEngine createCacheEngine() {
        if (null == instance) {
            synchronized (GlideCacheEngine.class) {
                if (null == instance) {
                    instance = new GlideCacheEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public String onCachePath(Context context, String url) {
        File cacheFile;
        // With GLIDE_VERSION fixed at 4, the 4.x lookup is the branch that runs.
        if (GLIDE_VERSION == 3) {
            cacheFile = ImageCacheUtils.getCacheFileTo3x(context, url);
        } else {
            cacheFile = ImageCacheUtils.getCacheFileTo4x(context, url);
        }
        // A failed lookup comes back as null and is returned as an empty path.
        return cacheFile != null ? cacheFile.getAbsolutePath() : "";
    }
}
