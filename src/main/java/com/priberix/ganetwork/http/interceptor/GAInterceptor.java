/*
 * OkHttp interceptor that copies every entry of headers onto each outgoing request before passing
 * it down the chain.
 */
package com.priberix.ganetwork.http.interceptor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class GAInterceptor implements Interceptor {
    private HashMap<String, String> headers;

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        if (null != headers && headers.size() > 0) {
            Set<String> headerKeys = headers.keySet();
            for (String headerKey : headerKeys) {
                // addHeader appends rather than replaces, so a name already on the request ends up
                // with both values.
                builder.addHeader(headerKey, headers.get(headerKey));
            }
        }
        return chain.proceed(builder.build());
    }

}
