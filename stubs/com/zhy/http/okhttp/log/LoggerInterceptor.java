// Stand-in for okhttputils (com.zhy.http.okhttp), a small replacement handing on to OkHttp 3: an interceptor logging each
// request and its response (with a text body when showResponse is set) to android.util.Log.
package com.zhy.http.okhttp.log;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

public class LoggerInterceptor implements Interceptor {
    private final String tag;
    private final boolean showResponse;

    public LoggerInterceptor(String tag, boolean showResponse) {
        this.tag = tag;
        this.showResponse = showResponse;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.i(tag, "request " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        String line = "response " + response.code() + " " + request.url();
        MediaType type = response.body() == null ? null : response.body().contentType();
        if (showResponse && type != null && ("text".equals(type.type()) || type.subtype().contains("json"))) {
            line += " " + response.peekBody(Long.MAX_VALUE).string();
        }
        Log.i(tag, line);
        return response;
    }
}
