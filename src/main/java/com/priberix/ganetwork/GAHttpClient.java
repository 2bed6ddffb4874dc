/*
 * Wraps one shared OkHttp client behind a process-wide singleton and offers GET, form POST, JSON
 * POST, raw-file POST and multipart upload calls. Each call comes in an asynchronous form that
 * reports to a listener and, for GET and POST, a blocking form that returns the body text. All
 * state is static: Builder edits one OkHttpClient.Builder, build() turns it into mOkHttpClient,
 * and every request method reads that client, so builder changes take effect only after build()
 * runs again. Methods taking timeout and reTryTimes derive a per-call client from the shared one
 * instead of changing it. Each request stores its Call in mCall, which cancel() reads.
 */
package com.priberix.ganetwork;

import android.text.TextUtils;

import com.priberix.ganetwork.http.cookie.GACookieHandler;
import com.priberix.ganetwork.http.dns.GADnsHanlder;
import com.priberix.ganetwork.http.interceptor.GAInterceptor;
import com.priberix.ganetwork.http.interceptor.GARetryIntercepter;
import com.priberix.ganetwork.http.respone.GAHttpListener;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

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
 * Singleton whose instance methods all work on static fields, so every caller shares one
 * configuration and one last-call slot.
 */
public class GAHttpClient {

	/**
	 * Client every request starts from; build() replaces it, and requests made afterwards pick up
	 * the new one.
	 */
	private static OkHttpClient mOkHttpClient;

	/**
	 * The only Builder ever created; every setter returns this same object, so chained calls keep
	 * editing one configuration.
	 */
	private static Builder mGABuilder;

	/**
	 * Accumulated configuration; created once with the defaults from init() and then changed in
	 * place by the setters.
	 */
	private static OkHttpClient.Builder mOkBuilder;

	/**
	 * Most recently created call from any method or thread; cancel() can reach only this one, not
	 * earlier calls still in flight.
	 */
	private static Call mCall;

	private static GAHttpClient _INST;

	public static class Builder {
		/**
		 * Private, so newBuilder() is the only way in and creates it once; the first creation also
		 * creates mOkBuilder and loads the init() defaults, which the setters then override.
		 */
		private Builder() {
			if (mOkBuilder == null) {
				mOkBuilder = new OkHttpClient.Builder();
				GAHttpClient.init();
			}
		}

		/**
		 * The first build creates the instance, whose constructor builds the client; later builds
		 * rebuild mOkHttpClient from mOkBuilder, so settings changed after the first build take
		 * effect here.
		 */
		public GAHttpClient build() {
			if (_INST == null)
				_INST = new GAHttpClient();
			else
				mOkHttpClient = mOkBuilder.build();
			return _INST;
		}

		/**
		 * Takes milliseconds, while the per-call timeout arguments of get and post take seconds:
		 * setConnectTimeout(5000) and get(..., 5, 0) both mean five seconds.
		 */
		public GAHttpClient.Builder setConnectTimeout(long inLong) {
			mOkBuilder.connectTimeout(inLong, TimeUnit.MILLISECONDS);
			return mGABuilder;
		}

		/**
		 * Replaces the default cookie handler installed by init().
		 */
		public Builder setCookieHandler(GACookieHandler cookieManage) {
			mOkBuilder.cookieJar(cookieManage);
			return mGABuilder;
		}

		/**
		 * Replaces the default DNS handler installed by init().
		 */
		public Builder setDnsHandler(GADnsHanlder dnsHanlder) {
			mOkBuilder.dns(dnsHanlder);
			return mGABuilder;
		}

		/**
		 * Replaces any earlier verifier; accepts a host only if it matches a listed entry ignoring
		 * case and the platform default verifier also accepts the session, so a null hostname or
		 * an empty list rejects every HTTPS host.
		 */
		public Builder setHostVerifier(final List<String> hosts) {
			mOkBuilder.hostnameVerifier(new HostnameVerifier() {
				@Override
				public boolean verify(String hostname, SSLSession session) {
					// With hosts ["a"], hostname "A" passes this loop and is checked by the
					// default verifier; hostname "b" falls through to false.
					if(hostname != null && hosts.size() > 0){
						for(String str : hosts){
							if(hostname.equalsIgnoreCase(str)){
								return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
							}
						}
					}
					return false;
				}
			});
			return mGABuilder;
		}

		/**
		 * Milliseconds, like the other builder timeouts.
		 */
		public Builder setReadTimeout(long inLong) {
			mOkBuilder.readTimeout(inLong, TimeUnit.MILLISECONDS);
			return mGABuilder;
		}

		/**
		 * Appended after the interceptor added in init(), so it runs later in the chain on every
		 * request.
		 */
		public Builder addInterceptor(Interceptor interceptor) {
			mOkBuilder.addInterceptor(interceptor);
			return mGABuilder;
		}

		public GAHttpClient.Builder setWriteTimeout(long inLong) {
			mOkBuilder.writeTimeout(inLong, TimeUnit.MILLISECONDS);
			return mGABuilder;
		}

	}

	/**
	 * Reads mCall into a local once, so a request started on another thread between the null check
	 * and cancel() does not change which call is cancelled.
	 */
	public void cancel() {
		Call call = mCall;
		if (call != null) {
			call.cancel();
		}
	}

	/**
	 * Defaults applied once, before any setter: ten-second timeouts, no automatic retry on
	 * connection failure, the project's DNS, cookie and interceptor handlers, and a pool keeping
	 * at most one idle connection alive for one second.
	 */
	private static void init() {
		mOkBuilder.connectTimeout(10, TimeUnit.SECONDS);
		mOkBuilder.writeTimeout(10, TimeUnit.SECONDS);
		mOkBuilder.readTimeout(10, TimeUnit.SECONDS);
		mOkBuilder.retryOnConnectionFailure(false);
		mOkBuilder.dns(new GADnsHanlder());
		mOkBuilder.cookieJar(new GACookieHandler());
		mOkBuilder.addInterceptor(new GAInterceptor());
		mOkBuilder.connectionPool(new ConnectionPool(1, 1, TimeUnit.SECONDS));
	}

	/**
	 * Lazily builds the singleton with whatever the shared Builder holds; once built, later calls
	 * return the same instance without rebuilding.
	 */
	public static GAHttpClient getHttpClient() {
		if (_INST == null) {
			GAHttpClient.Builder builder = newBuilder();
			_INST = builder.build();
		}
		return _INST;
	}

	/**
	 * Returns the client current at call time; a later build() replaces the field, so a held
	 * reference keeps the old settings.
	 */
	@Deprecated
	public OkHttpClient getOkhttp3Client() {
		return mOkHttpClient;
	}

	/**
	 * Returns the same Builder on every call, so configuration from an earlier caller carries
	 * over.
	 */
	public static Builder newBuilder() {
		if (mGABuilder == null) {
			mGABuilder = new Builder();
		}
		return mGABuilder;
	}

	/**
	 * Private so instances come only from Builder.build().
	 */
	private GAHttpClient() {
		mOkHttpClient = mOkBuilder.build();
	}

	public void get(String url, HashMap<String, String> header,
			HashMap<String, String> params, GAHttpListener listener) {
		get(url, header, params, listener, 0, 0);
	}

	/**
	 * Asynchronous GET: params become URL query parameters, header entries become request headers,
	 * and the listener is used directly as the OkHttp callback.
	 */
	public void get(String url, HashMap<String, String> header,
			HashMap<String, String> params, GAHttpListener listener,
			int timeout, int reTryTimes) {
		// HttpUrl.parse returns null for an unparseable url, so newBuilder() then throws
		// NullPointerException before any request is made.
		HttpUrl.Builder httpBuilder = HttpUrl.parse(url).newBuilder();
		if (params != null && !params.isEmpty()) {
			for (String key : params.keySet()) {
				// Each value is percent-encoded by OkHttp; HashMap gives no fixed order, so the
				// order of query parameters is unspecified.
				httpBuilder.addQueryParameter(key, params.get(key));
			}
		}

		Request.Builder builder = new Request.Builder().url(httpBuilder.build());

		if (header != null && !header.isEmpty()) {
			for (String key : header.keySet()) {
				// addHeader appends rather than replaces, so these headers are added alongside any
				// the interceptors set.
				builder.addHeader(key, header.get(key));
			}
		}

		Request request = builder.get().build();

		// Zero or negative values for both use the shared client as is; a positive value for
		// either derives a one-off client for this request only.
		if (timeout > 0 || reTryTimes > 0) {
			// newBuilder keeps the shared client's settings and interceptors, and the derived
			// client shares its connection pool and dispatcher.
			OkHttpClient.Builder newBuilder = mOkHttpClient.newBuilder();
			if (reTryTimes > 0) {
				// The retry interceptor goes after the inherited interceptors, and only for this
				// request.
				newBuilder.addInterceptor(new GARetryIntercepter(reTryTimes));
			}

			if (timeout > 0) {
				// Seconds here; all three timeouts get the same value and connection-failure retry
				// stays off.
				newBuilder.connectTimeout(timeout, TimeUnit.SECONDS);
				newBuilder.writeTimeout(timeout, TimeUnit.SECONDS);
				newBuilder.readTimeout(timeout, TimeUnit.SECONDS);
				newBuilder.retryOnConnectionFailure(false);
			}
			mCall = newBuilder.build().newCall(request);
		} else {
			mCall = mOkHttpClient.newCall(request);
		}
		// The callback runs on an OkHttp dispatcher thread, not the caller's.
		mCall.enqueue(listener);
		// Called on the caller's thread after the call is queued.
		listener.onLoading();
	}

	public String get(String url, HashMap<String, String> header,
			HashMap<String, String> params) {
		return get(url, header, params, 0, 0);
	}

	/**
	 * Blocking GET built like the asynchronous form; it holds the caller's thread for the whole
	 * exchange, and Android rejects network I/O on the main thread.
	 */
	public String get(String url, HashMap<String, String> header,
			HashMap<String, String> params, int timeout, int reTryTimes) {
		HttpUrl.Builder httpBuilder = HttpUrl.parse(url).newBuilder();
		if (params != null && !params.isEmpty()) {
			for (String key : params.keySet()) {
				httpBuilder.addQueryParameter(key, params.get(key));
			}
		}

		Request.Builder builder = new Request.Builder().url(httpBuilder.build());

		if (header != null && !header.isEmpty()) {
			for (String key : header.keySet()) {
				builder.addHeader(key, header.get(key));
			}
		}

		Request request = builder.get().build();

		try {
			if (timeout > 0 || reTryTimes > 0) {
				OkHttpClient.Builder newBuilder = mOkHttpClient.newBuilder();
				if (reTryTimes > 0) {
					newBuilder.addInterceptor(new GARetryIntercepter(reTryTimes));
				}

				if (timeout > 0) {
					newBuilder.connectTimeout(timeout, TimeUnit.SECONDS);
					newBuilder.writeTimeout(timeout, TimeUnit.SECONDS);
					newBuilder.readTimeout(timeout, TimeUnit.SECONDS);
					newBuilder.retryOnConnectionFailure(false);
				}
				mCall = newBuilder.build().newCall(request);
			} else {
				mCall = mOkHttpClient.newCall(request);
			}
			// Runs on this thread and returns once headers arrive, or throws IOException on
			// network failure or cancel().
			Response execute = mCall.execute();

			if (execute == null || execute.body() == null) {
				return "";
			}
			// Returns the body for any status code, error pages included; string() reads the whole
			// body and closes the response.
			return execute.body().string();
		} catch (IOException e) {
			// Any IOException ends as an empty string, so the caller cannot tell a failure from an
			// empty body.
			e.printStackTrace();
		}
		return "";
	}

	public void post(String url, HashMap<String, String> header,
			HashMap<String, String> params, GAHttpListener listener) {
		post(url, header, params, listener, 0, 0);
	}

	/**
	 * Asynchronous form POST; params are sent URL-encoded in the body, never in the query string.
	 */
	public void post(String url, HashMap<String, String> header,
			HashMap<String, String> params, GAHttpListener listener,
			int timeout, int reTryTimes) {
		Request.Builder builder = new Request.Builder().url(url);
		if (header != null && !header.isEmpty()) {
			for (String key : header.keySet()) {
				builder.addHeader(key, header.get(key));
			}
		}
		FormBody.Builder formBuilder = new FormBody.Builder();
		if (params != null && !params.isEmpty()) {
			for (String key : params.keySet()) {
				formBuilder.add(key, params.get(key));
			}
		}
		// Null or empty params still send a POST with an empty form body.
		builder.post(formBuilder.build());
		Request build = builder.build();

		if (timeout > 0 || reTryTimes > 0) {
			OkHttpClient.Builder newBuilder = mOkHttpClient.newBuilder();
			if (reTryTimes > 0) {
				newBuilder.addInterceptor(new GARetryIntercepter(reTryTimes));
			}
			if (timeout > 0) {
				newBuilder.connectTimeout(timeout, TimeUnit.SECONDS);
				newBuilder.readTimeout(timeout, TimeUnit.SECONDS);
				newBuilder.writeTimeout(timeout, TimeUnit.SECONDS);
				newBuilder.retryOnConnectionFailure(false);
			}
			mCall = newBuilder.build().newCall(build);
		} else {
			mCall = mOkHttpClient.newCall(build);
		}
		mCall.enqueue(listener);
		listener.onLoading();
	}

	public String post(String url, HashMap<String, String> header,
			HashMap<String, String> params) {
		return post(url, header, params, 0, 0);
	}

	/**
	 * Blocking form POST, built and routed like its asynchronous form.
	 */
	public String post(String url, HashMap<String, String> header,
			HashMap<String, String> params, int timeout, int reTryTimes) {
		Request.Builder builder = new Request.Builder().url(url);
		if (header != null && !header.isEmpty()) {
			for (String key : header.keySet()) {
				builder.addHeader(key, header.get(key));
			}
		}
		FormBody.Builder formBuilder = new FormBody.Builder();
		if (params != null && !params.isEmpty()) {
			for (String key : params.keySet()) {
				formBuilder.add(key, params.get(key));
			}
		}
		builder.post(formBuilder.build());
		Request build = builder.build();
		String resString = "";
		try {
			if (timeout > 0 || reTryTimes > 0) {
				OkHttpClient.Builder newBuilder = mOkHttpClient.newBuilder();
				if (reTryTimes > 0) {
					newBuilder
							.addInterceptor(new GARetryIntercepter(reTryTimes));
				}
				if (timeout > 0) {
					newBuilder.connectTimeout(timeout, TimeUnit.SECONDS);
					newBuilder.writeTimeout(timeout, TimeUnit.SECONDS);
					newBuilder.readTimeout(timeout, TimeUnit.SECONDS);
					newBuilder.retryOnConnectionFailure(false);
				}
				mCall = newBuilder.build().newCall(build);
			} else {
				mCall = mOkHttpClient.newCall(build);
			}
			Response execute = mCall.execute();

			// Unlike the GET and JSON forms, a non-2xx status gives "": a 500 reply is closed
			// unread and the method returns "".
			if (execute == null || !execute.isSuccessful()
					|| execute.body() == null) {
				if (execute != null) {
					execute.close();
				}
				return resString;
			}
			resString = execute.body().string();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return resString;
	}

	public void post(String url, HashMap<String, String> header,
			String jsonParams, GAHttpListener listener) {
		post(url, header, jsonParams, listener, 0, 0);
	}

	/**
	 * Asynchronous POST sending jsonParams as the raw body, labelled as JSON in UTF-8; the string
	 * is sent as given, not checked.
	 */
	public void post(String url, HashMap<String, String> header,
			String jsonParams, GAHttpListener listener, int timeout,
			int reTryTimes) {
		Request.Builder builder = new Request.Builder().url(url);
		if (header != null && !header.isEmpty()) {
			for (String key : header.keySet()) {
				builder.addHeader(key, header.get(key));
			}
		}
		MediaType type = MediaType.parse("application/json; charset=utf-8");
		RequestBody body = RequestBody.create(type, jsonParams);
		builder.post(body);
		Request build = builder.build();

		if (timeout > 0 || reTryTimes > 0) {
			OkHttpClient.Builder newBuilder = mOkHttpClient.newBuilder();
			if (reTryTimes > 0) {
				newBuilder.addInterceptor(new GARetryIntercepter(reTryTimes));
			}
			if (timeout > 0) {
				newBuilder.connectTimeout(timeout, TimeUnit.SECONDS);
				newBuilder.writeTimeout(timeout, TimeUnit.SECONDS);
				newBuilder.readTimeout(timeout, TimeUnit.SECONDS);
				newBuilder.retryOnConnectionFailure(false);
			}
			mCall = newBuilder.build().newCall(build);
		} else {
			mCall = mOkHttpClient.newCall(build);
		}
		mCall.enqueue(listener);
		listener.onLoading();
	}

	public String post(String url, HashMap<String, String> header,
			String jsonParams) {
		return post(url, header, jsonParams, 0, 0);
	}

	/**
	 * Blocking JSON POST; returns the body for any status code, as the blocking GET does.
	 */
	public String post(String url, HashMap<String, String> header,
			String jsonParams, int timeout, int reTryTimes) {
		Request.Builder builder = new Request.Builder().url(url);
		if (header != null && !header.isEmpty()) {
			for (String key : header.keySet()) {
				builder.addHeader(key, header.get(key));
			}
		}
		MediaType type = MediaType.parse("application/json; charset=utf-8");
		RequestBody body = RequestBody.create(type, jsonParams);
		builder.post(body);
		Request build = builder.build();
		String resString = "";

		try {
			if (timeout > 0 || reTryTimes > 0) {
				OkHttpClient.Builder newBuilder = mOkHttpClient.newBuilder();
				if (reTryTimes > 0) {
					newBuilder
							.addInterceptor(new GARetryIntercepter(reTryTimes));
				}
				if (timeout > 0) {
					newBuilder.connectTimeout(timeout, TimeUnit.SECONDS);
					newBuilder.writeTimeout(timeout, TimeUnit.SECONDS);
					newBuilder.readTimeout(timeout, TimeUnit.SECONDS);
					newBuilder.retryOnConnectionFailure(false);
				}
				mCall = newBuilder.build().newCall(build);
			} else {
				mCall = mOkHttpClient.newCall(build);
			}
			Response execute = mCall.execute();

			if (execute == null || execute.body() == null) {
				return resString;
			}
			resString = execute.body().string();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return resString;
	}

	/**
	 * Sends the file's bytes as the whole body; this form takes no timeout or retry and always
	 * uses the shared client.
	 */
	public void post(String url, HashMap<String, String> header, File file,
			GAHttpListener listener) {
		Request.Builder builder = new Request.Builder().url(url);
		if (header != null && !header.isEmpty()) {
			for (String key : header.keySet()) {
				builder.addHeader(key, header.get(key));
			}
		}
		MediaType type = MediaType
				.parse("application/octet-stream; charset=utf-8");
		// The file is read when OkHttp writes the request body, not here.
		RequestBody body = RequestBody.create(type, file);
		builder.post(body);
		Request build = builder.build();
		mCall = mOkHttpClient.newCall(build);
		mCall.enqueue(listener);
		listener.onLoading();
	}

	/**
	 * Multipart form upload in which each map entry becomes one part, named by its key.
	 */
	public void uploadFile(String url, HashMap<String, String> header,
			HashMap<String, Object> fileParams, GAHttpListener listener) {
		Request.Builder builder = new Request.Builder().url(url);
		if (header != null && !header.isEmpty()) {
			for (String key : header.keySet()) {
				builder.addHeader(key, header.get(key));
			}
		}
		MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
		multipartBuilder.setType(MultipartBody.FORM);
		if (fileParams != null && !fileParams.isEmpty()) {
			for (String key : fileParams.keySet()) {
				Object value = fileParams.get(key);
				if (value instanceof File) {// 如果是文件类型
					File file = (File) value;
					multipartBuilder.addFormDataPart(
							key,
							file.getName(),
							RequestBody
									.create(MediaType
											.parse("application/octet-stream; charset=utf-8"),
											file));
				} else {
					// Non-file values become text parts via String.valueOf, so a null value is
					// sent as the text "null".
					multipartBuilder.addFormDataPart(key, String.valueOf(value));
				}
			}
		}
		MultipartBody requestBody = multipartBuilder.build();
		builder.post(requestBody);
		Request build = builder.build();
		mCall = mOkHttpClient.newCall(build);
		mCall.enqueue(listener);
		listener.onLoading();
	}

	// ==========================多文件上传==========
	public void uploadFiles(String url, HashMap<String, String> header,
			HashMap<String, String> fileParams, String uploadType,
			final String key, File[] files,
			final GAHttpListener gaHttpListener) {
		// Multipart upload that sends text fields from fileParams and every file under one field
		// name, reporting through its own callback rather than the listener directly.
		Request.Builder builder = new Request.Builder().url(url);
		if (header != null && !header.isEmpty()) {
			for (String key1 : header.keySet()) {
				builder.addHeader(key1, header.get(key1));
			}
		}
		MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
		multipartBuilder.setType(MultipartBody.FORM);
		if (fileParams != null && !fileParams.isEmpty()) {
			for (String key1 : fileParams.keySet()) {
				multipartBuilder.addFormDataPart(key1, fileParams.get(key1));
			}
		}
		// Null or empty uploadType falls back to a generic binary type.
		if (TextUtils.isEmpty(uploadType)) {
			uploadType = "application/octet-stream; charset=utf-8";
		}
		if (files != null && files.length > 0) {
			for (File f : files) {
				// Every file goes under the same field name key, each with its own file name.
				multipartBuilder.addFormDataPart(key, f.getName(),
						RequestBody.create(MediaType.parse(uploadType), f));
			}
		}
		MultipartBody requestBody = multipartBuilder.build();
		builder.post(requestBody);
		Request build = builder.build();
		mCall = mOkHttpClient.newCall(build);
		// Wraps the listener so it receives the decoded body or an error code rather than the raw
		// Response.
		mCall.enqueue(new Callback() {

			@Override
			public void onResponse(Call call, Response response)
					throws IOException {
				// A 2xx reply with a body is read fully and decoded as UTF-8; a 2xx reply without
				// a body calls neither onSuccess nor onError.
				if (response != null && response.isSuccessful()) {
					ResponseBody body = response.body();
					if (body != null) {
						byte[] responseBody = body.bytes();
						String bodyString = new String(responseBody, "UTF-8");
						gaHttpListener.onSuccess(bodyString);
					}
				} else if (response != null) {
					// A non-2xx reply is closed unread and reported with its status, so a 404
					// gives onError("404", message).
					response.close();
					gaHttpListener.onError(String.valueOf(response.code()), response.message());
				}
			}

			@Override
			public void onFailure(Call call, IOException e) {
				// Network failures and cancellation use the code "-1", which no HTTP status uses.
				gaHttpListener.onError("-1", e.getMessage());
			}
		});
		gaHttpListener.onLoading();
	}

	// ==========================单文件上传==========
	public void uploadFile(String url, HashMap<String, String> header,
			HashMap<String, String> fileParams, String uploadType,
			final String key, File file, final GAHttpListener gaHttpListener) {
		// Single-file form of the method above: text fields, then the file under key if it is not
		// null, with the same callback handling.
		Request.Builder builder = new Request.Builder().url(url);
		if (header != null && !header.isEmpty()) {
			for (String key1 : header.keySet()) {
				builder.addHeader(key1, header.get(key1));
			}
		}
		MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
		multipartBuilder.setType(MultipartBody.FORM);
		if (fileParams != null && !fileParams.isEmpty()) {
			for (String key1 : fileParams.keySet()) {
				multipartBuilder.addFormDataPart(key1, fileParams.get(key1));
			}
		}
		if (TextUtils.isEmpty(uploadType)) {
			uploadType = "application/octet-stream; charset=utf-8";
		}
		if (file != null) {
			multipartBuilder.addFormDataPart(key, file.getName(),
					RequestBody.create(MediaType.parse(uploadType), file));
		}
		MultipartBody requestBody = multipartBuilder.build();
		builder.post(requestBody);
		Request build = builder.build();
		mCall = mOkHttpClient.newCall(build);
		mCall.enqueue(new Callback() {

			@Override
			public void onResponse(Call call, Response response)
					throws IOException {
				if (response != null && response.isSuccessful()) {
					ResponseBody body = response.body();
					if (body != null) {
						byte[] responseBody = body.bytes();
						String bodyString = new String(responseBody, "UTF-8");
						gaHttpListener.onSuccess(bodyString);
					}
				} else if (response != null) {
					response.close();
					gaHttpListener.onError(String.valueOf(response.code()), response.message());
				}
			}

			@Override
			public void onFailure(Call call, IOException e) {
				gaHttpListener.onError("-1", e.getMessage());
			}
		});
		gaHttpListener.onLoading();
	}

	/**
	 * Passes an empty method and route to the seven-argument uploadFile taking method and route,
	 * so no route part is sent and an empty filed falls back to "file".
	 */
	public void uploadFile(String url, HashMap<String, String> header,
			String filed, File file, GAHttpListener listener) {
		uploadFile(url, header, "", "", filed, file, listener);
	}

	/**
	 * Passes an empty method and route to the uploadFiles taking method and route, so no route
	 * part is sent and an empty filed falls back to "files".
	 */
	public void uploadFiles(String url, HashMap<String, String> header,
			String filed, File[] files, GAHttpListener listener) {
		uploadFiles(url, header, "", "", filed, files, listener);
	}

	/**
	 * Multipart upload of one file plus an optional route text part, sent with the listener as the
	 * callback.
	 */
	public void uploadFile(String url, HashMap<String, String> header,
			String method, String route, String filed, File file,
			GAHttpListener listener) {
		Request.Builder builder = new Request.Builder().url(url);
		if (header != null && !header.isEmpty()) {
			for (String key : header.keySet()) {
				builder.addHeader(key, header.get(key));
			}
		}
		MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
		multipartBuilder.setType(MultipartBody.FORM);
		if (file != null) {
			// An empty or null filed names the part "file".
			multipartBuilder.addFormDataPart(
					TextUtils.isEmpty(filed) ? "file" : filed,
					file.getName(),
					RequestBody
							.create(MediaType
									.parse("application/octet-stream; charset=utf-8"),
									file));
		}

		// The route part is added only when route is non-empty, under method or under "path" if
		// method is empty.
		if (!TextUtils.isEmpty(route)) {
			multipartBuilder.addFormDataPart(TextUtils.isEmpty(method) ? "path"
					: method, route);
		}

		MultipartBody requestBody = multipartBuilder.build();
		builder.post(requestBody);
		Request build = builder.build();
		mCall = mOkHttpClient.newCall(build);
		mCall.enqueue(listener);
		listener.onLoading();
	}

	/**
	 * Multi-file version: each file becomes one part and the optional route part follows, as in
	 * the single-file method.
	 */
	public void uploadFiles(String url, HashMap<String, String> header,
			String method, String route, String filed, File[] files,
			GAHttpListener listener) {
		Request.Builder builder = new Request.Builder().url(url);
		if (header != null && !header.isEmpty()) {
			for (String key : header.keySet()) {
				builder.addHeader(key, header.get(key));
			}
		}
		MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
		multipartBuilder.setType(MultipartBody.FORM);
		if (files != null && files.length > 0) {
			for (File file : files) {
				// All files share one field name, "files" when filed is empty or null.
				multipartBuilder.addFormDataPart(
						TextUtils.isEmpty(filed) ? "files" : filed,
						file.getName(),
						RequestBody
								.create(MediaType
										.parse("application/octet-stream; charset=utf-8"),
										file));
			}
		}

		if (!TextUtils.isEmpty(route)) {
			multipartBuilder.addFormDataPart(TextUtils.isEmpty(method) ? "path"
					: method, route);
		}

		MultipartBody requestBody = multipartBuilder.build();
		builder.post(requestBody);
		Request build = builder.build();
		mCall = mOkHttpClient.newCall(build);
		mCall.enqueue(listener);
		listener.onLoading();
	}
}
