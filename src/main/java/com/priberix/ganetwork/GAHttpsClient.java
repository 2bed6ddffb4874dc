/*
 * Wraps one shared OkHttp client behind a process-wide singleton and offers GET, form POST, JSON
 * POST, raw-file POST and multipart upload helpers. Each helper comes in a blocking form, a
 * callback form, or both. Configuration builds up in one static OkHttpClient.Builder. The first
 * Builder construction applies the default timeouts, DNS, cookie, interceptor, host-verification,
 * TLS and pool settings, and every build() after the first rebuilds the shared client from that
 * builder. Request methods turn header, query and form maps into an OkHttp Request, then run it on
 * the shared client or, when a positive timeout or retry count is given, on a client derived from
 * it. Every request method stores its Call in one static field so cancel() can reach the latest
 * one.
 */
package com.priberix.ganetwork;

import android.text.TextUtils;

import com.priberix.ganetwork.http.cookie.GACookieHandler;
import com.priberix.ganetwork.http.dns.GADnsHanlder;
import com.priberix.ganetwork.http.interceptor.GAInterceptor;
import com.priberix.ganetwork.http.interceptor.GARetryIntercepter;
import com.priberix.ganetwork.http.respone.GAHttpListener;
import com.priberix.ganetwork.http.ssl.GAHostVerifier;
import com.priberix.ganetwork.http.ssl.GASslSocketFactory;
import com.priberix.ganetwork.http.ssl.GATrustCert;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * All state lives in static fields, so every caller shares one client, one builder and one latest
 * call. The constructor is private, so instances come only from Builder.build or getHttpClient.
 */
public class GAHttpsClient {
    /**
     * The single instance. The first Builder.build creates it, and later builds return it
     * unchanged.
     */
    private static GAHttpsClient _INST = null;
    /**
     * Client used by every request that has no per-call override. Each Builder.build after the
     * first replaces it, and a Call already created stays bound to the client it came from.
     */
    private static OkHttpClient mOkHttpClient;
    /**
     * Accumulated configuration. The first Builder construction creates it and applies the
     * defaults, and the setters mutate it afterwards. A setter change reaches requests only after
     * the next build().
     */
    private static OkHttpClient.Builder mOkBuilder;

    /**
     * The only Builder. newBuilder creates it lazily, and every setter returns it for chaining.
     */
    private static Builder mGABuilder = null;

    /**
     * Latest Call from any request method. Each new request overwrites it, so cancel() reaches
     * only the most recent one.
     */
    private static Call mCall = null;

    /**
     * Reached only from Builder.build while _INST is null. By then the Builder constructor has
     * already created mOkBuilder, so this build cannot see a null builder.
     */
    private GAHttpsClient() {
        // 默认配置
        mOkHttpClient = mOkBuilder.build();
    }

    /**
     * Runs once, only when the Builder constructor finds mOkBuilder null, so values set later
     * through the setters are never reset to these defaults.
     */
    private static void init() {

        // 超时时间
        mOkBuilder.connectTimeout(10, TimeUnit.SECONDS);
        // These defaults are in seconds. The Builder setters take milliseconds, and the per-call
        // overrides take seconds.
        mOkBuilder.writeTimeout(10, TimeUnit.SECONDS);
        mOkBuilder.readTimeout(10, TimeUnit.SECONDS);
        // OkHttp's own silent retry is off. Any retrying is left to interceptors, such as the
        // GARetryIntercepter added per call when retryTime is positive.
        mOkBuilder.retryOnConnectionFailure(false);

        // DNS
        mOkBuilder.dns(new GADnsHanlder());

        // Cookie
        mOkBuilder.cookieJar(new GACookieHandler());

        // 拦截器
        mOkBuilder.addInterceptor(new GAInterceptor());

        // 主机名验证
        mOkBuilder.hostnameVerifier(new GAHostVerifier());

        // SSL
        mOkBuilder.sslSocketFactory(GASslSocketFactory.getSSLSocketFactoryForPay(),
                GASslSocketFactory.getX509TrustManager());

        // Keeps at most one idle connection and drops it after one second of idleness, so requests
        // spaced further apart open fresh connections.
        mOkBuilder.connectionPool(new ConnectionPool(1, 1, TimeUnit.SECONDS));
    }

    /**
     * Returns the same Builder on every call. The first call triggers the default setup through
     * the Builder constructor.
     */
    public static Builder newBuilder() {
        if (mGABuilder == null) {
            mGABuilder = new Builder();
        }

        return mGABuilder;
    }

    /**
     * Builds lazily from whatever the shared builder holds. Once _INST exists it is returned
     * without rebuilding, so setter changes made afterwards need an explicit build() to take
     * effect.
     */
    public static GAHttpsClient getHttpClient() {
        if (_INST == null) {
            _INST = newBuilder().build();
        }

        return _INST;
    }

    /**
     * Fluent front for the static mOkBuilder. It has no fields of its own, so every setter mutates
     * shared static state.
     */
    public static class Builder {
        /**
         * Private, so newBuilder is the only way to obtain one.
         */
        private Builder() {
            if (mOkBuilder == null) {
                mOkBuilder = new OkHttpClient.Builder();
                init();
            }
        }

        /**
         * Takes milliseconds: setConnectTimeout(5000) sets 5 s, compared with the 10 s default. It
         * returns the shared Builder, which is this same object.
         */
        public Builder setConnectTimeout(long timeout) {
            mOkBuilder.connectTimeout(timeout, TimeUnit.MILLISECONDS);
            return mGABuilder;
        }

        /**
         * Milliseconds as well: setReadTimeout(30000) sets 30 s.
         */
        public Builder setReadTimeout(long timeout) {
            mOkBuilder.readTimeout(timeout, TimeUnit.MILLISECONDS);
            return mGABuilder;
        }

        /**
         * Milliseconds as well. It applies to clients built after the next build() and to clients
         * derived from them.
         */
        public Builder setWriteTimeout(long timeout) {
            mOkBuilder.writeTimeout(timeout, TimeUnit.MILLISECONDS);
            return mGABuilder;
        }

        /**
         * Replaces the default GACookieHandler for every client built afterwards.
         */
        public Builder setCookieHandler(GACookieHandler handler) {
            mOkBuilder.cookieJar(handler);
            return mGABuilder;
        }

        /**
         * Replaces the default GADnsHanlder for every client built afterwards.
         */
        public Builder setDnsHandler(GADnsHanlder hanlder) {
            mOkBuilder.dns(hanlder);
            return mGABuilder;
        }

        /**
         * Appends to the shared interceptor list rather than replacing it. Each call adds one more
         * entry, and the list carries into every later build and into the per-call derived
         * clients.
         */
        public Builder addInterceptor(Interceptor interceptor) {
            mOkBuilder.addInterceptor(interceptor);
            return mGABuilder;
        }

        /**
         * The first call constructs the instance, which builds the client. Later calls rebuild
         * mOkHttpClient from the current mOkBuilder and return the same instance.
         */
        public GAHttpsClient build() {
            if (_INST == null) {
                _INST = new GAHttpsClient();
            } else {
                mOkHttpClient = mOkBuilder.build();
            }
            return _INST;
        }
    }

    /**
     * Zero timeout and zero retries skip the derived-client branch, so this always runs on the
     * shared client.
     */
    public void get(String url, HashMap<String, String> headParams, HashMap<String, String> urlParams, GAHttpListener
            gaHttpListener) {
        get(url, headParams, urlParams, gaHttpListener, 0, 0);
    }

    public void get(String url, HashMap<String, String> headParams, HashMap<String, String> urlParams, GAHttpListener
            gaHttpListener, int connectTimeOut, int retryTime) {
        HttpUrl.Builder httpUrlBuilder = HttpUrl.parse(url).newBuilder();
        if (urlParams != null && !urlParams.isEmpty()) {
            for (String key : urlParams.keySet()) {
                httpUrlBuilder.addQueryParameter(key, urlParams.get(key));
            }
        }
        HttpUrl httpUrl = httpUrlBuilder.build();
        Request.Builder requestbuilder = new Request.Builder().url(httpUrl);
        if (headParams != null && !headParams.isEmpty()) {
            for (String key : headParams.keySet()) {
                requestbuilder.addHeader(key, headParams.get(key));
            }
        }
        Request request = requestbuilder.get().build();
        // A positive value for either argument derives a client through newBuilder, used for this
        // call only. It keeps the shared interceptors, DNS, cookie jar and TLS settings, and
        // shares the connection pool and dispatcher.
        if (connectTimeOut > 0 || retryTime > 0) {
            OkHttpClient.Builder newbuilder = mOkHttpClient.newBuilder();
            if (retryTime > 0) {
                // Added after the shared interceptors, so it sits after them in the
                // application-interceptor chain.
                newbuilder.addInterceptor(new GARetryIntercepter(retryTime));
            }
            if (connectTimeOut > 0) {
                // One value sets all three timeouts, in seconds: connectTimeOut 5 gives 5 s
                // connect, write and read. Passing only retryTime keeps the shared timeouts.
                newbuilder.connectTimeout(connectTimeOut, TimeUnit.SECONDS);
                newbuilder.writeTimeout(connectTimeOut, TimeUnit.SECONDS);
                newbuilder.readTimeout(connectTimeOut, TimeUnit.SECONDS);
                newbuilder.retryOnConnectionFailure(false);
            }
            OkHttpClient newOkHttpClient = newbuilder.build();
            mCall = newOkHttpClient.newCall(request);
        } else {
            mCall = mOkHttpClient.newCall(request);
        }
        // The listener is handed to OkHttp as the Callback, so its result methods run on a
        // dispatcher thread. onLoading runs on the caller's thread after enqueue returns, with no
        // ordering against those callbacks.
        mCall.enqueue(gaHttpListener);
        gaHttpListener.onLoading();
    }

    /**
     * Blocking GET on the shared client, with no overrides.
     */
    public String get(String url, HashMap<String, String> headParams, HashMap<String, String> urlParams) {
        return get(url, headParams, urlParams, 0, 0);
    }

    /**
     * Blocks the calling thread until the exchange ends. It returns the body text for any status
     * code, error statuses included, and "" when an IOException occurs or no body is present.
     */
    public String get(String url, HashMap<String, String> headParams, HashMap<String, String> urlParams, int
            connectTimeOut, int retryTime) {
        HttpUrl.Builder httpUrlBuilder = HttpUrl.parse(url).newBuilder();
        if (urlParams != null && !urlParams.isEmpty()) {
            for (String key : urlParams.keySet()) {
                httpUrlBuilder.addQueryParameter(key, urlParams.get(key));
            }
        }
        HttpUrl httpUrl = httpUrlBuilder.build();
        Request.Builder requestbuilder = new Request.Builder().url(httpUrl);
        if (headParams != null && !headParams.isEmpty()) {
            for (String key : headParams.keySet()) {
                requestbuilder.addHeader(key, headParams.get(key));
            }
        }
        Request request = requestbuilder.get().build();
        try {
            if (connectTimeOut > 0 || retryTime > 0) {
                OkHttpClient.Builder newbuilder = mOkHttpClient.newBuilder();
                if (retryTime > 0) {
                    newbuilder.addInterceptor(new GARetryIntercepter(retryTime));
                }
                if (connectTimeOut > 0) {
                    newbuilder.connectTimeout(connectTimeOut, TimeUnit.SECONDS);
                    newbuilder.writeTimeout(connectTimeOut, TimeUnit.SECONDS);
                    newbuilder.readTimeout(connectTimeOut, TimeUnit.SECONDS);
                    newbuilder.retryOnConnectionFailure(false);
                }
                OkHttpClient newOkHttpClient = newbuilder.build();
                mCall = newOkHttpClient.newCall(request);
            } else {
                mCall = mOkHttpClient.newCall(request);
            }
            // execute() throws IOException on a network failure, a timeout, or a cancel() issued
            // while it runs. The catch below turns that into "".
            Response response = mCall.execute();
            if (response != null && response.body() != null) {
                // string() reads the whole body into memory, then closes it.
                return response.body().string();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Asynchronous form POST on the shared client, with no overrides.
     */
    public void post(String url,
                     HashMap<String, String> headers,
                     HashMap<String, String> formParams,
                     GAHttpListener gaHttpListener) {
        post(url, headers, formParams, gaHttpListener, 0, 0);
    }

    /**
     * Request.Builder.url throws IllegalArgumentException for a string that is not an http or
     * https URL. The override rules match the asynchronous GET.
     */
    public void post(String url,
                     HashMap<String, String> headers,
                     HashMap<String, String> formParams,
                     GAHttpListener gaHttpListener,
                     int connectTimeOut,
                     int retryTime) {
        Request.Builder requestbuilder = new Request.Builder().url(url);
        if (headers != null && !headers.isEmpty()) {
            for (String key : headers.keySet()) {
                requestbuilder.addHeader(key, headers.get(key));
            }
        }
        // A null or empty map still yields a form body with no fields, so the POST is sent with an
        // empty body.
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        if (formParams != null && !formParams.isEmpty()) {
            for (String key : formParams.keySet()) {
                formBodyBuilder.add(key, formParams.get(key));
            }
        }
        FormBody formBody = formBodyBuilder.build();
        requestbuilder.post(formBody);
        Request request = requestbuilder.build();

        // Either positive argument moves the request onto a derived client, exactly as in get.
        if (connectTimeOut > 0 || retryTime > 0) {
            OkHttpClient.Builder newbuilder = mOkHttpClient.newBuilder();
            if (retryTime > 0) {
                newbuilder.addInterceptor(new GARetryIntercepter(retryTime));
            }
            if (connectTimeOut > 0) {
                newbuilder.connectTimeout(connectTimeOut, TimeUnit.SECONDS);
                newbuilder.readTimeout(connectTimeOut, TimeUnit.SECONDS);
                newbuilder.writeTimeout(connectTimeOut, TimeUnit.SECONDS);
                newbuilder.retryOnConnectionFailure(false);
            }
            OkHttpClient newOkHttpClient = newbuilder.build();
            mCall = newOkHttpClient.newCall(request);
        } else {
            mCall = mOkHttpClient.newCall(request);
        }
        mCall.enqueue(gaHttpListener);
        gaHttpListener.onLoading();
    }

    public String post(String url,
                     HashMap<String, String> headers,
                     HashMap<String, String> formParams) {
        return post(url, headers, formParams, 0, 0);
    }

    /**
     * Blocking form POST. Unlike the other blocking helpers, it returns a body only for 2xx
     * responses.
     */
    public String post(String url,
                       HashMap<String, String> headers,
                       HashMap<String, String> formParams,
                       int connectTimeOut,
                       int retryTime) {
        Request.Builder requestbuilder = new Request.Builder().url(url);
        if (headers != null && !headers.isEmpty()) {
            for (String key : headers.keySet()) {
                requestbuilder.addHeader(key, headers.get(key));
            }
        }
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        if (formParams != null && !formParams.isEmpty()) {
            for (String key : formParams.keySet()) {
                formBodyBuilder.add(key, formParams.get(key));
            }
        }
        FormBody formBody = formBodyBuilder.build();
        requestbuilder.post(formBody);
        Request request = requestbuilder.build();

        try {
            if (connectTimeOut > 0 || retryTime > 0) {
                OkHttpClient.Builder newbuilder = mOkHttpClient.newBuilder();
                if (retryTime > 0) {
                    newbuilder.addInterceptor(new GARetryIntercepter(retryTime));
                }
                if (connectTimeOut > 0) {
                    newbuilder.connectTimeout(connectTimeOut, TimeUnit.SECONDS);
                    newbuilder.readTimeout(connectTimeOut, TimeUnit.SECONDS);
                    newbuilder.writeTimeout(connectTimeOut, TimeUnit.SECONDS);
                    newbuilder.retryOnConnectionFailure(false);
                }
                OkHttpClient newOkHttpClient = newbuilder.build();
                mCall = newOkHttpClient.newCall(request);
            } else {
                mCall = mOkHttpClient.newCall(request);
            }
            Response response = mCall.execute();
            // A non-2xx status yields "" here, whereas the blocking GET and JSON POST return the
            // error body.
            if (response != null && response.isSuccessful() && response.body() != null) {
                return response.body().string();
            }
            // Closes the unread response so its connection is released. On the success path,
            // string() closes it instead.
            if (response != null) {
                response.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Blocking JSON POST on the shared client, with no overrides.
     */
    public String post(String url,
                     HashMap<String, String> headers,
                     String json){
        return post(url,headers,json,0,0);
    }

    /**
     * The json string is sent as-is, without validation. The body text is returned for any status,
     * and "" is returned on IOException.
     */
    public String post(String url,
                       HashMap<String, String> headers,
                       String json,
                       int connectTimeOut,
                       int retryTime) {
        Request.Builder requestbuilder = new Request.Builder().url(url);
        if (headers != null && !headers.isEmpty()) {
            for (String key : headers.keySet()) {
                requestbuilder.addHeader(key, headers.get(key));
            }
        }
        // Because the media type names utf-8, OkHttp encodes the string as UTF-8 bytes.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Request request = requestbuilder.post(body).build();
        try {
            if (connectTimeOut > 0 || retryTime > 0) {
                OkHttpClient.Builder newbuilder = mOkHttpClient.newBuilder();
                if (retryTime > 0) {
                    newbuilder.addInterceptor(new GARetryIntercepter(retryTime));
                }
                if (connectTimeOut > 0) {
                    newbuilder.connectTimeout(connectTimeOut, TimeUnit.SECONDS);
                    newbuilder.writeTimeout(connectTimeOut, TimeUnit.SECONDS);
                    newbuilder.readTimeout(connectTimeOut, TimeUnit.SECONDS);
                    newbuilder.retryOnConnectionFailure(false);
                }
                OkHttpClient newOkHttpClient = newbuilder.build();
                mCall = newOkHttpClient.newCall(request);
            } else {
                mCall = mOkHttpClient.newCall(request);
            }
            Response response = mCall.execute();
            if (response != null && response.body() != null) {
                return response.body().string();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Asynchronous JSON POST on the shared client, with no overrides.
     */
    public void post(String url,
                     HashMap<String, String> headers,
                     String json,
                     GAHttpListener gaHttpListener){
        post(url,headers,json,gaHttpListener,0,0);
    }


    /**
     * Same request shape as the blocking JSON POST. The listener receives the raw OkHttp
     * callbacks, exactly as in the asynchronous GET.
     */
    public void post(String url,
                       HashMap<String, String> headers,
                       String json,
                       GAHttpListener gaHttpListener,
                       int connectTimeOut,
                       int retryTime) {
        Request.Builder requestbuilder = new Request.Builder().url(url);
        if (headers != null && !headers.isEmpty()) {
            for (String key : headers.keySet()) {
                requestbuilder.addHeader(key, headers.get(key));
            }
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Request request = requestbuilder.post(body).build();
        if (connectTimeOut > 0 || retryTime > 0) {
            OkHttpClient.Builder newbuilder = mOkHttpClient.newBuilder();
            if (retryTime > 0) {
                newbuilder.addInterceptor(new GARetryIntercepter(retryTime));
            }
            if (connectTimeOut > 0) {
                newbuilder.connectTimeout(connectTimeOut, TimeUnit.SECONDS);
                newbuilder.writeTimeout(connectTimeOut, TimeUnit.SECONDS);
                newbuilder.readTimeout(connectTimeOut, TimeUnit.SECONDS);
                newbuilder.retryOnConnectionFailure(false);
            }
            OkHttpClient newOkHttpClient = newbuilder.build();
            mCall = newOkHttpClient.newCall(request);
        } else {
            mCall = mOkHttpClient.newCall(request);
        }
        mCall.enqueue(gaHttpListener);
        gaHttpListener.onLoading();
    }

    /**
     * Always uses the shared client; no timeout or retry overload exists. The file is read only
     * when the body is written, so it must still exist then. If it cannot be opened, the listener
     * gets an onFailure.
     */
    public void post(String url,
                     HashMap<String, String> headers,
                     File file,
                     GAHttpListener gaHttpListener) {
        Request.Builder requestbuilder = new Request.Builder().url(url);
        if (headers != null && !headers.isEmpty()) {
            for (String key : headers.keySet()) {
                requestbuilder.addHeader(key, headers.get(key));
            }
        }

        requestbuilder.post(RequestBody.create(MediaType.parse("application/octet-stream; charset=utf-8"), file));
        Request request = requestbuilder.build();
        mCall = mOkHttpClient.newCall(request);
        mCall.enqueue(gaHttpListener);
        gaHttpListener.onLoading();
    }

    /**
     * Passes "" for file_key and path_key, so the body holds only the file part, named file_name
     * or "file".
     */
    public void uploadFile(String url,
                           HashMap<String, String> headers,
                           String file_name,
                           File file,
                           GAHttpListener gaHttpListener) {
        uploadFile(url, headers, "", "", file_name, file, gaHttpListener);
    }

    /**
     * Multipart form-data. With file_name "", file a.png, file_key "dir" and path_key "img/", it
     * sends part "file" with filename a.png plus text part dir=img/. A null file with an empty
     * path_key adds no part, and MultipartBody.Builder.build throws IllegalStateException, so at
     * least one must be supplied.
     */
    public void uploadFile(String url,
                           HashMap<String, String> headers,
                           String file_key,
                           String path_key,
                           String file_name,
                           File file,
                           GAHttpListener gaHttpListener) {
        Request.Builder requestbuilder = new Request.Builder().url(url);
        if (headers != null && !headers.isEmpty()) {
            for (String key : headers.keySet()) {
                requestbuilder.addHeader(key, headers.get(key));
            }
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        if (file != null) {
            RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream; charset=utf-8"), file);
            // The Content-Disposition filename is always file.getName(). file_name only names the
            // form field.
            builder.addFormDataPart(TextUtils.isEmpty(file_name) ? "file" : file_name, file.getName(), fileBody);
        }
        if (!TextUtils.isEmpty(path_key)) {
            // path_key supplies the value of this text part, and file_key supplies its field name.
            builder.addFormDataPart(TextUtils.isEmpty(file_key) ? "path" : file_key, path_key);
        }
        requestbuilder.post(builder.build());
        Request request = requestbuilder.build();
        mCall = mOkHttpClient.newCall(request);
        mCall.enqueue(gaHttpListener);
        gaHttpListener.onLoading();
    }

    /**
     * File values become file parts, and every other value becomes text through String.valueOf, so
     * null turns into "null". {"id":7, "img":File a.png} gives text part id=7 and file part img
     * with filename a.png. A null or empty map adds no part, so build throws.
     */
    public void uploadFile(String url,
                           HashMap<String, String> headers,
                           HashMap<String, Object> params,
                           GAHttpListener gaHttpListener) {
        Request.Builder requestbuilder = new Request.Builder().url(url);
        if (headers != null && !headers.isEmpty()) {
            for (String key : headers.keySet()) {
                requestbuilder.addHeader(key, headers.get(key));
            }
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                Object object = params.get(key);
                if (object instanceof File) {
                    File file = (File) object;
                    RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream; charset=utf-8")
                            , file);
                    builder.addFormDataPart(key, file.getName(),
                            fileBody);
                } else {
                    builder.addFormDataPart(key, String.valueOf(object));
                }
            }
        }
        requestbuilder.post(builder.build());
        Request request = requestbuilder.build();
        mCall = mOkHttpClient.newCall(request);
        mCall.enqueue(gaHttpListener);
        gaHttpListener.onLoading();
    }

    /**
     * The caller's file_key is passed in the files_key position, so it names every file part. The
     * long form receives "" for its own file_key and path_key, so no path part is added.
     */
    public void uploadFiles(String url,
                            HashMap<String, String> headers,
                            String file_key,
                            File[] files,
                            GAHttpListener gaHttpListener) {
        uploadFiles(url, headers, "", "", file_key, files, gaHttpListener);
    }

    /**
     * Each file becomes its own part, and all of them share one field name, files_key or "files".
     * Two files therefore give two "files" parts. No files and an empty path_key leave the body
     * with no parts, so build throws.
     */
    public void uploadFiles(String url,
                            HashMap<String, String> headers,
                            String file_key,
                            String path_key,
                            String files_key,
                            File[] files,
                            GAHttpListener gaHttpListener) {
        Request.Builder requestbuilder = new Request.Builder().url(url);
        if (headers != null && !headers.isEmpty()) {
            for (String key : headers.keySet()) {
                requestbuilder.addHeader(key, headers.get(key));
            }
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        if (files != null && files.length > 0) {
            for (File file : files) {
                RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream; charset=utf-8"),
                        file);
                builder.addFormDataPart(TextUtils.isEmpty(files_key) ? "files" : files_key, file.getName(), fileBody);
            }
        }
        if (!TextUtils.isEmpty(path_key)) {
            builder.addFormDataPart(TextUtils.isEmpty(file_key) ? "path" : file_key, path_key);
        }
        requestbuilder.post(builder.build());
        Request request = requestbuilder.build();
        mCall = mOkHttpClient.newCall(request);
        mCall.enqueue(gaHttpListener);
        gaHttpListener.onLoading();
    }

    /**
     * files_key is used verbatim with no default. The listener is not handed to OkHttp directly
     * but called from the translating callback below.
     */
    public void uploadFiles(final String url,
                            HashMap<String, String> headers,
                            HashMap<String, String> params,
                            String mediaType,
                            String files_key,
                            File[] files,
                            final GAHttpListener gaHttpListener) {

        Request.Builder requestbuilder = new Request.Builder().url(url);
        if (headers != null && !headers.isEmpty()) {
            for (String key : headers.keySet()) {
                requestbuilder.addHeader(key, headers.get(key));
            }
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                builder.addFormDataPart(key, params.get(key));
            }
        }
        // An empty mediaType falls back to octet-stream. A string MediaType.parse cannot read
        // yields null, so the file parts carry no content type.
        if (TextUtils.isEmpty(mediaType)) {
            mediaType = "application/octet-stream; charset=utf-8";
        }

        if (files != null && files.length > 0) {
            for (File file : files) {
                RequestBody fileBody = RequestBody.create(MediaType.parse(mediaType), file);
                builder.addFormDataPart(files_key, file.getName(), fileBody);
            }
        }
        requestbuilder.post(builder.build());
        Request request = requestbuilder.build();
        mCall = mOkHttpClient.newCall(request);
        // Translates outcomes for the listener. A non-2xx status calls onError with the status
        // code and message: 404 Not Found gives onError("404", "Not Found"). A 2xx body goes to
        // onSuccess as text.
        mCall.enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response == null || !response.isSuccessful()) {
                    if (response != null) {
                        // Closing first is fine here, because code and message come from the
                        // status line, not the body.
                        response.close();
                        gaHttpListener.onError(String.valueOf(response.code()), response.message());
                    }
                    return;
                }
                ResponseBody body = response.body();
                // A missing body returns without calling onSuccess or onError, so the listener
                // sees only onLoading.
                if (body == null)
                    return;

                // bytes() buffers the whole body and closes it. Decoding is always UTF-8, whatever
                // charset the response declares.
                String ret = new String(body.bytes(), "UTF-8");
                gaHttpListener.onSuccess(ret);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // The code "-1" separates transport failures, including a cancel() of this call,
                // from HTTP status codes.
                gaHttpListener.onError("-1", e.getMessage());
            }
        });
        gaHttpListener.onLoading();
    }

    /**
     * Single-file variant with the same outcome translation. file_key is used verbatim. A null
     * file sends only params, and a null file with empty params leaves no part, so build throws.
     */
    public void uploadFile(String url,
                           HashMap<String, String> headers,
                           HashMap<String, String> params,
                           String mediaType,
                           String file_key,
                           File file,
                           final GAHttpListener gaHttpListener) {


        Request.Builder requestbuilder = new Request.Builder().url(url);
        if (headers != null && !headers.isEmpty()) {
            for (String key : headers.keySet()) {
                requestbuilder.addHeader(key, headers.get(key));
            }
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                builder.addFormDataPart(key, params.get(key));
            }
        }
        if (TextUtils.isEmpty(mediaType)) {
            mediaType = "application/octet-stream; charset=utf-8";
        }
        if (file != null) {
            RequestBody fileBody = RequestBody.create(MediaType.parse(mediaType), file);
            builder.addFormDataPart(file_key, file.getName(), fileBody);
        }
        requestbuilder.post(builder.build());
        Request request = requestbuilder.build();
        mCall = mOkHttpClient.newCall(request);
        // Same mapping as in uploadFiles: non-2xx goes to onError with code and message, 2xx goes
        // to onSuccess as UTF-8 text, and transport failure goes to onError("-1").
        mCall.enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response == null || !response.isSuccessful()) {
                    if (response != null) {
                        response.close();
                        gaHttpListener.onError(String.valueOf(response.code()), response.message());
                    }
                    return;
                }
                ResponseBody body = response.body();
                if (body == null)
                    return;
                String ret = new String(body.bytes(), "UTF-8");
                gaHttpListener.onSuccess(ret);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                gaHttpListener.onError("-1", e.getMessage());
            }
        });
        gaHttpListener.onLoading();
    }

    /**
     * Cancels only the call stored last, whichever method made it; earlier requests cannot be
     * reached. A cancelled asynchronous call reports through onFailure, and a cancelled blocking
     * call returns "".
     */
    public void cancel() {
        if (mCall != null) {
            mCall.cancel();
        }
    }

    /**
     * Returns the client current at the time of the call. A later Builder.build replaces the
     * field, not the reference already handed out.
     */
    public OkHttpClient getOkhttp3Client() {
        return mOkHttpClient;
    }

    /**
     * Builds a TLS SSLContext whose only trust manager is a GATrustCert and returns its socket
     * factory. It returns null if getInstance or init throws.
     */
    private static SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{new GATrustCert()}, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
        }
        return ssfFactory;
    }
}
