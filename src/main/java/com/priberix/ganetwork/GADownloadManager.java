/*
 * Wraps one GET call on the shared OkHttp client from GAHttpClient. download builds the request,
 * enqueues it, and routes the outcome to one listener callback: onFailed for a bad URL, a
 * transport error, or an unsuccessful or bodyless answer, and onSuccess with the body stream
 * otherwise. The single instance is created lazily through the holder class.
 */
package com.priberix.ganetwork;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a URL through the client and hands the body as a stream to the listener, on the
 * client's thread.
 */
public class GADownloadManager {

    public interface DownloadStreamListener {
        void onSuccess(InputStream inputStream);

        void onFailed(Exception e);
    }

    private GADownloadManager() {
    }

    public static GADownloadManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * A malformed URL fails synchronously on the caller's thread before any call is made; every
     * other outcome arrives on OkHttp's callback thread.
     */
    public void download(String url, final DownloadStreamListener listener) {
        Request request;
        try {
            request = new Request.Builder().url(url).get().build();
        } catch (IllegalArgumentException | NullPointerException e) {
            // null, empty or not an http(s) URL
            listener.onFailed(e);
            return;
        }
        GAHttpClient.getHttpClient().getOkhttp3Client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Non-2xx answers count as failures; the exception message carries the status code
                // followed by the request URL, e.g. "HTTP 404 " plus the URL.
                if (!response.isSuccessful() || response.body() == null) {
                    response.close();
                    listener.onFailed(new IOException("HTTP " + response.code() + " " + call.request().url()));
                    return;
                }
                // The stream is valid only inside onSuccess: the finally closes the response as
                // soon as it returns, so the listener must read it fully there and not keep it.
                try {
                    listener.onSuccess(response.body().byteStream());
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * INSTANCE is built on the first getInstance call, and class initialisation makes that
     * thread-safe without locking.
     */
    private static class Holder {
        private static final GADownloadManager INSTANCE = new GADownloadManager();
    }
}
