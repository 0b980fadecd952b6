// Stand-in for okhttputils (com.zhy.http.okhttp): the url and parameters that GET and POST requests share.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String mUrl;
    protected final Map<String, String> mParams = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        mUrl = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addParams(String key, String value) {
        mParams.put(key, value);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T params(Map<String, String> params) {
        // Adds to the parameters already set, where okhttputils replaces its map with this one.
        mParams.putAll(params);
        return (T) this;
    }

    public abstract RequestCall build();
}
