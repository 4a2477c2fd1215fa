// Stand-in for OkGo (com.lzy.okgo, 3.x API), written for this project: the shared request builder.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;

public abstract class Request<T, R extends Request<T, R>> {
    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R params(Map<String, String> params) {
        this.params.put(params);
        return self();
    }

    public R params(String key, String value) {
        params.put(key, value);
        return self();
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return self();
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return self();
    }

    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return self();
    }

    /** Ignored: this stand-in keeps no cache. */
    public R cacheKey(String cacheKey) {
        return self();
    }

    /** Ignored: every request goes to the network. */
    public R cacheMode(CacheMode cacheMode) {
        return self();
    }

    /** The request's URL parsed by OkHttp; throws IOException when it is not an http(s) URL. */
    protected HttpUrl httpUrl() throws IOException {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) throw new IOException("unexpected url: " + url);
        return parsed;
    }

    protected abstract okhttp3.Request buildRequest() throws IOException;

    protected okhttp3.Request.Builder withHeaders(okhttp3.Request.Builder builder) {
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) builder.header(e.getKey(), e.getValue());
        return builder;
    }

    private Call newCall() throws IOException {
        try {
            return OkGo.getInstance().getOkHttpClient().newCall(buildRequest());
        } catch (IllegalArgumentException e) { // e.g. a header value OkHttp refuses
            throw new IOException(e.getMessage(), e);
        }
    }

    /** Blocking call on the current thread; the caller reads and closes the response. */
    public okhttp3.Response execute() throws IOException {
        return newCall().execute();
    }

    /**
     * Sends the request on OkHttp's dispatcher. A 2xx reply is converted there with
     * callback.convertResponse; onSuccess (or onError for failures, non-2xx codes and conversion
     * errors) and then onFinish are posted to the main thread.
     */
    public void execute(final AbsCallback<T> callback) {
        Call call;
        try {
            call = newCall();
        } catch (final IOException e) {
            deliver(callback, Response.<T>error(e));
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, Response.<T>error(e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                Response<T> result;
                try {
                    if (!raw.isSuccessful()) {
                        result = Response.error(new IOException("HTTP " + raw.code() + " " + raw.message()));
                    } else {
                        result = Response.success(callback.convertResponse(raw));
                    }
                } catch (Throwable t) {
                    result = Response.error(t);
                } finally {
                    raw.close();
                }
                deliver(callback, result);
            }
        });
    }

    private void deliver(final AbsCallback<T> callback, final Response<T> result) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (result.isSuccessful()) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result);
                }
                callback.onFinish();
            }
        });
    }
}
