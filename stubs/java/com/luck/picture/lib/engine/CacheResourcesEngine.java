/*
 * Stand-in for PictureSelector's CacheResourcesEngine, which the served PictureSelector
 * (v2.7.3-rc10) no longer has; written from this project's caller: where a loaded image's cached
 * file is.
 */
package com.luck.picture.lib.engine;

import android.content.Context;

public interface CacheResourcesEngine {

    String onCachePath(Context context, String url);
}
