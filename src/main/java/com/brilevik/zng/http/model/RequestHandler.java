package com.brilevik.zng.http.model;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.hjq.http.config.IRequestHandler;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Turns a response body into the callback's type; an envelope whose status is not 0 becomes a
 * failure that carries the server's message.
 */
public final class RequestHandler implements IRequestHandler {

    /** A Void payload carries nothing: whatever the server sends there reads as null. */
    private final Gson mGson = new GsonBuilder().registerTypeAdapter(Void.class, new TypeAdapter<Void>() {
        @Override
        public void write(JsonWriter out, Void value) throws IOException {
            out.nullValue();
        }

        @Override
        public Void read(JsonReader in) throws IOException {
            // The value must be consumed, or the reader would stop in the middle of it.
            in.skipValue();
            return null;
        }
    }).create();

    @Override
    public Object requestSucceed(LifecycleOwner owner, String body, Type type) throws Exception {
        // An empty body parses to null and comes back as null.
        Object result = mGson.fromJson(body, type);
        // Only HttpData envelopes are checked; status 0 passes, any other throws with resmsg, so
        // onFail receives it.
        if (result instanceof HttpData && ((HttpData) result).getStatus() != 0) {
            throw new Exception(((HttpData) result).getResmsg());
        }
        return result;
    }

    @Override
    public Exception requestFail(LifecycleOwner owner, Exception e) {
        if (e instanceof IOException) {
            // IO errors get a fixed message for the user; the original stays as the cause.
            return new Exception("网络连接失败，请稍后再试", e);
        }
        return e;
    }
}
