package com.brilevik.zng.http.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches one GlideUrl with an OkHttp call and hands Glide the response body as a stream.
 */
public class OkHttpFetcher implements DataFetcher<InputStream>, Callback {

    private final Call.Factory mCallFactory;
    private final GlideUrl mGlideUrl;

    private DataCallback<? super InputStream> mDataCallback;
    /**
     * cancel() reads it from a different thread than the one that set it.
     */
    private volatile Call mCall;
    private InputStream mStream;
    private ResponseBody mResponseBody;

    OkHttpFetcher(Call.Factory factory, GlideUrl url) {
        mCallFactory = factory;
        mGlideUrl = url;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
        Request.Builder builder = new Request.Builder().url(mGlideUrl.toStringUrl());
        // Headers attached to the GlideUrl (e.g. through LazyHeaders) go along with the request.
        for (Map.Entry<String, String> header : mGlideUrl.getHeaders().entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        // Stored before enqueue, so onResponse and onFailure on OkHttp's thread always find it.
        mDataCallback = callback;
        mCall = mCallFactory.newCall(builder.build());
        // Asynchronous, so cancel() can stop a request that is still waiting for the server.
        mCall.enqueue(this);
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        // A cancelled call also ends here, with an IOException.
        mDataCallback.onLoadFailed(e);
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        // Kept even on failure, so cleanup() still closes it.
        mResponseBody = response.body();
        if (response.isSuccessful() && mResponseBody != null) {
            // Wrapped so a body shorter than its Content-Length fails the load instead of
            // decoding a truncated image.
            mStream = ContentLengthInputStream.obtain(mResponseBody.byteStream(), mResponseBody.contentLength());
            mDataCallback.onDataReady(mStream);
        } else {
            // A non-2xx status or a missing body fails with the server's message and code.
            mDataCallback.onLoadFailed(new HttpException(response.message(), response.code()));
        }
    }

    @Override
    public void cleanup() {
        // Closes the stream, then the body; close errors are ignored because the load is already
        // over.
        try {
            if (mStream != null) {
                mStream.close();
            }
        } catch (IOException ignored) {
        }
        if (mResponseBody != null) {
            mResponseBody.close();
        }
    }

    @Override
    public void cancel() {
        // Read once into a local; it stays null if loadData has not run.
        Call call = mCall;
        if (call != null) {
            call.cancel();
        }
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }
}
