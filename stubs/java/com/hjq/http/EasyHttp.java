/*
 * Stand-in for EasyHttp (com.hjq.http), written from this project's callers: real HTTP requests
 * with OkHttp. The request object's non-null fields (less @HttpIgnore ones) are the parameters:
 * the query of a GET, the form of a POST, multipart when a field holds a File. The body is
 * handed to the configured handler, which parses it into the listener's type; every callback
 * runs on the main thread, and none after the lifecycle owner is destroyed.
 */
package com.hjq.http;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class EasyHttp {

    private final LifecycleOwner mOwner;
    private final boolean mPost;
    private IRequestApi mApi;

    private EasyHttp(LifecycleOwner owner, boolean post) {
        mOwner = owner;
        mPost = post;
    }

    public static EasyHttp get(LifecycleOwner owner) {
        return new EasyHttp(owner, false);
    }

    public static EasyHttp post(LifecycleOwner owner) {
        return new EasyHttp(owner, true);
    }

    public EasyHttp api(IRequestApi api) {
        mApi = api;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void request(OnHttpListener listener) {
        EasyConfig config = EasyConfig.getInstance();
        Type type = resultType(listener.getClass());
        Call call;
        try {
            call = config.getClient().newCall(build(config));
        } catch (RuntimeException e) {
            listener.onFail(config.getHandler().requestFail(mOwner, e));
            return;
        }
        LifecycleEventObserver observer = (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                call.cancel();
            }
        };
        mOwner.getLifecycle().addObserver(observer);
        listener.onStart(call);
        EasyLog.print((mPost ? "POST " : "GET ") + call.request().url());
        call.enqueue(new Callback() {
            @Override
            public void onResponse(@NonNull Call c, @NonNull Response response) {
                Object result;
                Exception error = null;
                try {
                    String body = response.body() == null ? "" : response.body().string();
                    EasyLog.print(body);
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    result = config.getHandler().requestSucceed(mOwner, body, type);
                } catch (Exception e) {
                    result = null;
                    error = config.getHandler().requestFail(mOwner, e);
                } finally {
                    response.close();
                }
                deliver(listener, call, observer, result, error);
            }

            @Override
            public void onFailure(@NonNull Call c, @NonNull IOException e) {
                deliver(listener, call, observer, null, config.getHandler().requestFail(mOwner, e));
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void deliver(OnHttpListener listener, Call call, LifecycleEventObserver observer,
                         Object result, Exception error) {
        EasyUtils.runOnUiThread(() -> {
            mOwner.getLifecycle().removeObserver(observer);
            if (call.isCanceled() || mOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                return;
            }
            if (error == null) {
                listener.onSucceed(result);
            } else {
                listener.onFail(error);
            }
            listener.onEnd(call);
        });
    }

    private Request build(EasyConfig config) {
        HttpUrl url = HttpUrl.get(config.getServer() + mApi.getApi());
        Request.Builder builder = new Request.Builder();
        for (java.util.Map.Entry<String, String> header : config.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        List<Object[]> params = params(mApi);
        if (!mPost) {
            HttpUrl.Builder query = url.newBuilder();
            for (Object[] p : params) {
                query.addQueryParameter((String) p[0], String.valueOf(p[1]));
            }
            return builder.url(query.build()).get().build();
        }
        boolean multipart = false;
        for (Object[] p : params) {
            multipart |= p[1] instanceof File;
        }
        RequestBody body;
        if (multipart) {
            MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Object[] p : params) {
                if (p[1] instanceof File) {
                    File file = (File) p[1];
                    form.addFormDataPart((String) p[0], file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file));
                } else {
                    form.addFormDataPart((String) p[0], String.valueOf(p[1]));
                }
            }
            body = form.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Object[] p : params) {
                form.add((String) p[0], String.valueOf(p[1]));
            }
            body = form.build();
        }
        return builder.url(url).post(body).build();
    }

    /** Name and value of each field to send; a collection gives one pair per element. */
    private static List<Object[]> params(Object api) {
        List<Object[]> params = new ArrayList<>();
        for (Class<?> c = api.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
                        || field.isAnnotationPresent(HttpIgnore.class)) {
                    continue;
                }
                field.setAccessible(true);
                Object value;
                try {
                    value = field.get(api);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                if (value instanceof Collection) {
                    for (Object item : (Collection<?>) value) {
                        params.add(new Object[]{field.getName(), item});
                    }
                } else if (value != null) {
                    params.add(new Object[]{field.getName(), value});
                }
            }
        }
        return params;
    }

    /** The T of the listener's OnHttpListener&lt;T&gt; or HttpCallback&lt;T&gt;, as declared by its class. */
    private static Type resultType(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            List<Type> supers = new ArrayList<>();
            supers.add(c.getGenericSuperclass());
            java.util.Collections.addAll(supers, c.getGenericInterfaces());
            for (Type t : supers) {
                if (t instanceof ParameterizedType) {
                    Type raw = ((ParameterizedType) t).getRawType();
                    if (raw instanceof Class && OnHttpListener.class.isAssignableFrom((Class<?>) raw)) {
                        return ((ParameterizedType) t).getActualTypeArguments()[0];
                    }
                }
            }
        }
        return Object.class;
    }
}
