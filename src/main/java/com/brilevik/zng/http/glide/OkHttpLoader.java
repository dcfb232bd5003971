/*
 * Plugs OkHttp into Glide so GlideUrl models load as InputStreams. Glide calls Factory.build,
 * which wraps the Call.Factory given to it in a new OkHttpLoader. That loader's buildLoadData then
 * pairs each url with an OkHttpFetcher built from the same call factory.
 */
package com.brilevik.zng.http.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import okhttp3.Call;

public class OkHttpLoader implements ModelLoader<GlideUrl, InputStream> {

    private final Call.Factory mFactory;

    /**
     * Private, so instances come only from Factory.build.
     */
    private OkHttpLoader(@NonNull Call.Factory factory) {
        mFactory = factory;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl model,
                                               int width, int height, @NonNull Options options) {
        // The url itself is the load key, and width, height and options are ignored, so every size
        // request for one url shares that key.
        return new LoadData<>(model, new OkHttpFetcher(mFactory, model));
    }

    @Override
    public boolean handles(@NonNull GlideUrl model) {
        // Returning true claims every GlideUrl; no model is passed on to other loaders.
        return true;
    }

    /**
     * 通过工厂来创建 {@link OkHttpLoader}
     */
    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {

        private final Call.Factory mFactory;

        Factory(@NonNull Call.Factory factory) {
            mFactory = factory;
        }

        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            // Each build hands out a fresh loader, but all of them share this one call factory.
            return new OkHttpLoader(mFactory);
        }

        /**
         * Nothing is held beyond the call factory, so nothing is released here.
         */
        @Override
        public void teardown() {
        }
    }
}
