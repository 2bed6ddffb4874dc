package com.danikula.videocache;

import android.content.Context;

/**
 * Stand-in for the video cache library's HttpProxyCacheServer (not served): caches nothing, so
 * the proxy URL is the URL it was given and nothing is ever cached.
 */
public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }

    public boolean isCached(String url) {
        return false;
    }
}
