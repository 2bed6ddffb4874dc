/*
 * Builds each request from the shared headers plus the caller's parameters and passes it to
 * GAHttpClient, or to GAHttpsClient for pay calls. The ApiListener it returns is both the client's
 * callback and the caller's LoadController. Network and HTTP failures, envelope parsing and the
 * move to the main thread all go through ApiListener, which reuses one Gson instance. init must
 * run before the context-based headers, including the token, can be sent; until then they are left
 * out.
 */
package com.priberix.framework.network;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.priberix.framework.BuildInfoHelper;
import com.priberix.framework.network.http.Api;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.network.listener.LoadController;
import com.priberix.framework.network.listener.RequestFreeGoManager;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.preference.GAStorageHelper;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.NetWorkUtils;
import com.priberix.gadns.DSCache;
import com.priberix.ganetwork.GAHttpClient;
import com.priberix.ganetwork.GAHttpsClient;
import com.priberix.ganetwork.http.Adapter.DoubleDefault0Adapter;
import com.priberix.ganetwork.http.Adapter.IntegerDefault0Adapter;
import com.priberix.ganetwork.http.Adapter.LongDefault0Adapter;
import com.priberix.ganetwork.http.respone.GAHttpListener;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends the app's API calls through the ganetwork client and hands the answer to a
 * RequestListener on the main thread.
 * <p>
 * Every answer is the envelope {"code":"0000","result":"...","data":{...}}: code
 * Api.RESULT_CODE_SUCCESS gives onSuccess with "data" parsed into the requested class (a BasePo
 * also gets the envelope's code and result), any other code gives onError(code, result). An unreachable server gives onError(RESULT_CODE_NETFAIL), a
 * body that is no envelope onError(RESULT_CODE_JSONFAIL).
 */
public class RequestManager {
    private static final String TAG = "RequestManager";

    /** SharedPreferences file and key where the logged-in user's token is kept. */
    private static final String PREFS_USER_LOGIN = "user_login";
    private static final String PREFS_TOKEN = "token";

    /**
     * Application context set by init. While it is null, getHeaders skips the app-version,
     * network, screen, app-name and token headers.
     */
    private Context mContext;

    /**
     * deliver uses this main-looper handler to run listener callbacks on the main thread, whatever
     * thread the client calls back on.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * One Gson serves all answers. Adapters are registered for both the primitive and the boxed
     * int, long and double, so fields of either kind in the response classes pass through them.
     */
    private final Gson mGson = new GsonBuilder()
            .registerTypeAdapter(double.class, new DoubleDefault0Adapter())
            .registerTypeAdapter(Double.class, new DoubleDefault0Adapter())
            .registerTypeAdapter(int.class, new IntegerDefault0Adapter())
            .registerTypeAdapter(Integer.class, new IntegerDefault0Adapter())
            .registerTypeAdapter(long.class, new LongDefault0Adapter())
            .registerTypeAdapter(Long.class, new LongDefault0Adapter())
            .create();

    private RequestManager() {
    }

    /**
     * The instance is created when Holder is first loaded, which is on the first call, and the
     * JVM's class initialization makes that happen only once.
     */
    public static RequestManager getInstance() {
        return Holder.INSTANCE;
    }

    public void init(Context context) {
        // The application context is kept instead of the given one, so this singleton does not
        // hold on to an activity.
        mContext = context.getApplicationContext();
    }

    /**
     * Common headers of every call. A null storeId/venderId takes the FreeGo store while a FreeGo
     * order is paid, else the store chosen on the home page.
     */
    public HashMap<String, String> getHeaders(String storeId, String venderId) {
        HashMap<String, String> headers = new HashMap<>();
        RequestFreeGoManager freeGo = RequestFreeGoManager.getInstance();
        // Example: with no FreeGo order in progress (isFreeOrder false), a null storeId becomes
        // the home-page choice from GAStorageHelper. An explicit storeId, even an empty one, is
        // kept, and putHeader then drops it if it is empty.
        if (storeId == null) {
            storeId = freeGo.isFreeOrder ? freeGo.storeId : GAStorageHelper.getSelectStoreId();
        }
        if (venderId == null) {
            venderId = freeGo.isFreeOrder ? freeGo.venderId : GAStorageHelper.getSelectVenderId();
        }
        putHeader(headers, Api.HEADER_STOREID, storeId);
        putHeader(headers, Api.VENDER_ID, venderId);
        putHeader(headers, Api.HEADER_PLATFORM, "ANDROID");
        putHeader(headers, Api.HEADER_DEVICE, Build.MODEL);
        putHeader(headers, Api.HEADER_SYS_VERSION, AndroidUtil.getSysVersion());
        putHeader(headers, Api.HEADER_STORE_GROUP, GAStorageHelper.getStoreGroup());
        putHeader(headers, Api.UUID, GAStorageHelper.getUUID());
        putHeader(headers, Api.API_VERSION, BuildInfoHelper.getInstance().getApiVersion());
        putHeader(headers, Api.CHANNEL_ID, BuildInfoHelper.getInstance().getChannelId());
        if (mContext != null) {
            putHeader(headers, Api.HEADER_APP_VERSION, AndroidUtil.getVersionName(mContext));
            putHeader(headers, Api.NETWORK, NetWorkUtils.getNetWorkType(mContext));
            putHeader(headers, Api.SCREEN, AndroidUtil.getScreenSize(mContext));
            putHeader(headers, Api.APP_NAME, AndroidUtil.getAppName(mContext));
            // The token is read from SharedPreferences on every call, so a login or logout takes
            // effect on the next request. With no stored token the header is absent.
            putHeader(headers, Api.HEADER_TOKEN, mContext.getSharedPreferences(PREFS_USER_LOGIN,
                    Context.MODE_PRIVATE).getString(PREFS_TOKEN, null));
        }
        // DNS headers from DSCache are added last and replace any common header with the same
        // name.
        for (Map.Entry<String, String> entry : DSCache.INSTANCE.getDNSHeader().entrySet()) {
            putHeader(headers, entry.getKey(), entry.getValue());
        }
        return headers;
    }

    /**
     * Null or empty values are skipped, so the header is absent rather than sent empty.
     */
    private static void putHeader(HashMap<String, String> headers, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            headers.put(key, value);
        }
    }

    /**
     * Each public overload fills its unused arguments with null or 0 and forwards to the private
     * post.
     */
    public <T> LoadController post(String url, String jsonParam, Class<T> cls, RequestListener<T> listener) {
        return post(null, null, null, url, jsonParam, cls, listener, 0, 0);
    }

    public <T> LoadController post(String url, String jsonParam, Class<T> cls, RequestListener<T> listener,
                                   int timeoutMs, int retryTimes) {
        return post(null, null, null, url, jsonParam, cls, listener, timeoutMs, retryTimes);
    }

    public <T> LoadController post(Map<String, String> headers, String url, String jsonParam, Class<T> cls,
                                   RequestListener<T> listener) {
        return post(headers, null, null, url, jsonParam, cls, listener, 0, 0);
    }

    public <T> LoadController post(String storeId, String venderId, String url, String jsonParam, Class<T> cls,
                                   RequestListener<T> listener) {
        return post(null, storeId, venderId, url, jsonParam, cls, listener, 0, 0);
    }

    /**
     * The JSON goes as the form field Api.PARAM (Api.ApiRequestParams; none when null), extra
     * headers on top of the common ones. timeoutMs rounds up to whole seconds for the client.
     */
    private <T> LoadController post(Map<String, String> extraHeaders, String storeId, String venderId, String url,
                                    String jsonParam, Class<T> cls, RequestListener<T> listener,
                                    int timeoutMs, int retryTimes) {
        Api.ApiRequestParams params = new Api.ApiRequestParams();
        if (jsonParam != null) {
            params.addBodyParameter(Api.PARAM, jsonParam);
        }
        params.setStoreId(storeId, venderId);
        DMLog.d(TAG, url + " param:" + jsonParam);
        // getHeaders receives the ids as params reports them back, and fills any null one from the
        // FreeGo or home-page store.
        HashMap<String, String> headers = getHeaders(params.getStoreId(), params.getVenderId());
        // Extra headers are put after the common ones, so a caller's value replaces a common
        // header of the same name, DNS headers included.
        if (extraHeaders != null) {
            headers.putAll(extraHeaders);
        }
        ApiListener<T> apiListener = new ApiListener<>(url, cls, listener);
        // Example: 1500 ms gives (1500 + 999) / 1000 = 2 seconds, and 1000 ms gives exactly 1.
        // Zero or a negative value passes 0.
        int timeoutSeconds = timeoutMs > 0 ? (timeoutMs + 999) / 1000 : 0;
        // The form fields come from params.getHeaders() and are copied into a new HashMap before
        // they go to the client.
        GAHttpClient.getHttpClient().post(url, headers, new HashMap<>(params.getHeaders()), apiListener,
                timeoutSeconds, retryTimes);
        // The returned listener is the LoadController. Its cancel only sets a flag that stops the
        // callbacks; nothing in it stops the HTTP call.
        return apiListener;
    }

    /**
     * Form fields as they are, e.g. the signed client params (ApiClientRequestParams).
     */
    public <T> LoadController post(String url, Map<String, String> params, Class<T> cls,
                                   RequestListener<T> listener) {
        ApiListener<T> apiListener = new ApiListener<>(url, cls, listener);
        // Unlike the JSON overloads, the map is sent field by field without wrapping, with the
        // default store headers and no timeout or retry arguments.
        GAHttpClient.getHttpClient().post(url, getHeaders(null, null), new HashMap<>(params), apiListener);
        return apiListener;
    }

    /**
     * Pay calls: the signed client params (ApiClientRequestParams) as a form, through the pay client
     * that accepts only the pinned server keys.
     */
    public <T> LoadController postPay(String url, Map<String, String> params, Class<T> cls,
                                      RequestListener<T> listener) {
        ApiListener<T> apiListener = new ApiListener<>(url, cls, listener);
        // The same as the plain form post, but on GAHttpsClient's instance.
        GAHttpsClient.getHttpClient().post(url, getHeaders(null, null), new HashMap<>(params), apiListener);
        return apiListener;
    }

    public <T> LoadController get(String url, Class<T> cls, RequestListener<T> listener) {
        ApiListener<T> apiListener = new ApiListener<>(url, cls, listener);
        GAHttpClient.getHttpClient().get(url, getHeaders(null, null), null, apiListener);
        return apiListener;
    }

    /**
     * One file as the multipart part "file", with the server folder it goes to as the part "path".
     */
    public <T> LoadController uploadFile(String url, String path, File file, Class<T> cls,
                                         RequestListener<T> listener) {
        // Sends the common headers with the home-page or FreeGo store. The other overload sends a
        // caller's header map as it is, in place of the common headers rather than on top of them.
        return uploadFile(url, getHeaders(null, null), path, file, cls, listener);
    }

    public <T> LoadController uploadFile(String url, HashMap<String, String> headers, String path, File file,
                                         Class<T> cls, RequestListener<T> listener) {
        ApiListener<T> apiListener = new ApiListener<>(url, cls, listener);
        GAHttpClient.getHttpClient().uploadFile(url, headers, "", path, "", file, apiListener);
        return apiListener;
    }

    /**
     * Several files, each as a multipart part "files", with the server folder as the part "path".
     */
    public <T> LoadController uploadFiles(String url, String path, File[] files, Class<T> cls,
                                          RequestListener<T> listener) {
        ApiListener<T> apiListener = new ApiListener<>(url, cls, listener);
        GAHttpClient.getHttpClient().uploadFiles(url, getHeaders(null, null), "", path, "", files, apiListener);
        return apiListener;
    }

    /**
     * Reads the envelope of one answer and passes the outcome to the RequestListener on the main
     * thread, unless the call was cancelled or was sent without a listener.
     */
    private class ApiListener<T> extends GAHttpListener<String> implements LoadController {
        private final String mUrl;
        private final Class<T> mCls;
        private final RequestListener<T> mListener;
        /**
         * The flag is volatile because cancel and the checks in onLoading and deliver may run on
         * different threads.
         */
        private volatile boolean mCancelled;

        ApiListener(String url, Class<T> cls, RequestListener<T> listener) {
            mUrl = url;
            mCls = cls;
            mListener = listener;
        }

        @Override
        public void cancel() {
            mCancelled = true;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // Any IOException from the client, such as a timeout or no connection, is reported as
            // RESULT_CODE_NETFAIL with the exception's message.
            onError(String.valueOf(Api.RESULT_CODE_NETFAIL), e.getMessage());
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            ResponseBody body = response.body();
            // A non-2xx status or a missing body also counts as a network failure, with a msg such
            // as "HTTP 502". The body is closed so its connection is released.
            if (!response.isSuccessful() || body == null) {
                if (body != null) {
                    body.close();
                }
                onError(String.valueOf(Api.RESULT_CODE_NETFAIL), "HTTP " + response.code());
                return;
            }
            // body.string() reads the whole body and closes it. An IOException while reading
            // propagates out of onResponse to the client.
            onSuccess(body.string());
        }

        @Override
        public void onSuccess(String message) {
            final T data;
            try {
                // A body that is not a JSON object throws here, either as a JsonSyntaxException or
                // as an IllegalStateException from getAsJsonObject. Both are runtime exceptions,
                // so the catch below reports RESULT_CODE_JSONFAIL.
                JsonObject json = new JsonParser().parse(message).getAsJsonObject();
                String code = json.has(Api.RESULT_CODE) ? json.get(Api.RESULT_CODE).getAsString() : null;
                JsonElement result = json.get(Api.RESULT_INFO);
                // A primitive result is taken as text and an object or array as its JSON text, so
                // info is always a string or null.
                String info = result == null || result.isJsonNull() ? null
                        : result.isJsonPrimitive() ? result.getAsString() : result.toString();
                if (!Api.RESULT_CODE_SUCCESS.equals(code)) {
                    // Example: {"code":"1001","result":"no stock"} gives onError("1001", "no
                    // stock"). An envelope without a code gives RESULT_CODE_JSONFAIL along with
                    // whatever result text it has.
                    onError(code == null ? String.valueOf(Api.RESULT_CODE_JSONFAIL) : code, info);
                    return;
                }
                data = parseData(json.get(Api.RESULT_DATA));
                if (data instanceof BasePo) {
                    // callers show the envelope's text of a success (e.g. a toast); a code or text
                    // inside "data" itself stays
                    BasePo po = (BasePo) data;
                    if (po.code == null) {
                        po.code = code;
                    }
                    if (po.result == null) {
                        po.result = info;
                    }
                }
            } catch (RuntimeException e) {
                DMLog.e(TAG, mUrl + " bad answer: " + e.getMessage());
                onError(String.valueOf(Api.RESULT_CODE_JSONFAIL), e.getMessage());
                return;
            }
            // data is final and assigned inside the try, so the Runnable captures the parsed value
            // only after the envelope has passed every check.
            deliver(new Runnable() {
                @Override
                public void run() {
                    mListener.onSuccess(data);
                }
            });
        }

        /**
         * "data" into the requested class; String.class takes it as text. An answer without data
         * object (a plain success) gives an empty instance.
         */
        @SuppressWarnings("unchecked")
        private T parseData(JsonElement data) {
            // Example: "data":"abc" gives "abc" and "data":{"a":1} gives the text {"a":1}, while
            // missing or null data gives null rather than an empty instance.
            if (mCls == String.class) {
                return (T) (data == null || data.isJsonNull() ? null
                        : data.isJsonPrimitive() ? data.getAsString() : data.toString());
            }
            // Primitive data for a class that is not a value class, such as "data":true with a
            // BasePo class, is ignored and also gives the empty instance. For Integer or int it is
            // parsed.
            if (data == null || data.isJsonNull() || (data.isJsonPrimitive() && !isValueClass())) {
                return mGson.fromJson("{}", mCls);
            }
            return mGson.fromJson(data, mCls);
        }

        private boolean isValueClass() {
            // Boxed numbers, Boolean and primitive classes count here; String is handled earlier
            // in parseData.
            return Number.class.isAssignableFrom(mCls) || mCls == Boolean.class || mCls.isPrimitive();
        }

        @Override
        public void onError(final String errorCode, final String msg) {
            // Errors are logged before delivery, so those of cancelled calls, or of calls without
            // a listener, still appear in the log.
            DMLog.e(TAG, mUrl + " error " + errorCode + ": " + msg);
            deliver(new Runnable() {
                @Override
                public void run() {
                    mListener.onError(errorCode, msg);
                }
            });
        }

        @Override
        public void onLoading() {
            // onLoading calls the listener directly, without posting to the main handler, unlike
            // onSuccess and onError, which go through deliver.
            if (!mCancelled && mListener != null) {
                mListener.onLoading();
            }
        }

        private void deliver(final Runnable runnable) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The checks run at delivery time on the main thread, so a cancel that comes
                    // after the answer arrived but before the post runs still suppresses the
                    // callback.
                    if (!mCancelled && mListener != null) {
                        runnable.run();
                    }
                }
            });
        }
    }

    private static class Holder {
        private static final RequestManager INSTANCE = new RequestManager();
    }
}
