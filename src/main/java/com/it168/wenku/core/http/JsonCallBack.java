/*
 * Reads the whole response body as text and has Gson build the type named by the subclass's type
 * argument.
 */
package com.it168.wenku.core.http;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 用 Gson 把返回的 json 解析成子类声明的泛型类型，如 new JsonCallBack&lt;List&lt;DocType&gt;&gt;() {...}
 */
public abstract class JsonCallBack<T> extends Callback<T> {

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        String json = response.body().string();
        // Works only for a direct subclass with a concrete argument. A raw subclass, or one
        // extending another subclass, yields a plain Class here and the cast throws.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return new Gson().fromJson(json, type);
    }
}
