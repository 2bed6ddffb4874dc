/*
 * Gives OkHttp the cookies to attach to each request. cookieList is static, so every instance
 * returns the same list object for every URL.
 */
package com.priberix.ganetwork.http.cookie;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import org.jetbrains.annotations.NotNull;

public class GACookieHandler implements CookieJar {
    private static List<Cookie> cookieList = new ArrayList<>();

    @Override
    public void saveFromResponse(@NotNull HttpUrl url, @NotNull List<Cookie> cookies) {
    }

    @NotNull
    @Override
    public List<Cookie> loadForRequest(@NotNull HttpUrl url) {
        return cookieList;
    }
}
