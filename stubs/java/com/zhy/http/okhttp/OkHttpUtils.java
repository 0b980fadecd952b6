// Stand-in for okhttputils (com.zhy.http.okhttp): GET requests handed on to OkHttp (see request.RequestCall).
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;

public class OkHttpUtils {

    public static GetBuilder get() {
        return new GetBuilder();
    }
}
