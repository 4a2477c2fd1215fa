// Stand-in for OkGo (com.lzy.okgo, 3.x API), written for this project: params go into a form body.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request buildRequest() throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) form.add(e.getKey(), e.getValue());
        return withHeaders(new okhttp3.Request.Builder().url(httpUrl())).post(form.build()).build();
    }
}
