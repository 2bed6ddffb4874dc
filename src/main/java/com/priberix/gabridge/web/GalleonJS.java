/*
 * Acts as the JavaScript-callable entry point of a WebView bridge. handleIntercept routes each
 * call by a substring of its url to one of three handlers. Storage calls carry key=value text and
 * use GAStorage or the page context. Navigator calls carry lenient JSON, parsed into ForwardModel,
 * that drives GANavigator or the top Page. GARun calls carry URL-encoded JSON, parsed into
 * GARunModel, that invokes GARun and may block on the shared lock until an IResultImp reports
 * back. Page context moves both ways through the WebviewContextParamsCallback given at
 * construction.
 */
package com.priberix.gabridge.web;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.priberix.gabridge.page.Page;
import com.priberix.gabridge.web.model.ForwardModel;
import com.priberix.gabridge.web.model.GARunModel;
import com.priberix.gacommon.log.GALog;
import com.priberix.garouter.navigator.GANavigator;
import com.priberix.gastorage.GAStorage;
import com.priberix.gastorage.GAStorageCallback;
import com.priberix.run.GARun;
import com.priberix.run.IResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class GalleonJS {
    private final static String mInterceptGARunMatch = "https://bridge.example/bridge/garun";

    /**
     * Rejoins the lines with '\n' and then drops the last newline, so a stream holding "a" gives
     * "a". An empty stream gives null, and so does a stream holding only one empty line, because
     * the builder is then "\n" and last is 0. A read error is logged and also gives null.
     */
    public String SwitchInputStreamToString(InputStream inputStream) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
                builder.append('\n');
            }
            int last = builder.length() - 1;
            if (last > 0) {
                return builder.substring(0, builder.length() - 1).toString();
            }
            return null;
        } catch (Exception e) {
            logger.debug("流转String 出错：" + e.getMessage());
        }
        return null;
    }

    private GANavigator mNavigator = null;
    private Context mContext = null;
    /**
     * Captured at construction and read only by the storage-branch getContext; the
     * navigator-branch getContext asks mCallback for the page's current values instead.
     */
    private Map<String, Object> mContextParams;
    private Map<String, Object> mWebViewInfo;
    private WebView mWebView;
    private WebviewContextParamsCallback mCallback;
    /**
     * Monitor shared by handleIntercept, which waits on it for a GARun answer, and
     * IResultImp.result, which notifies it.
     */
    private final Object lock = new Object();
    private static GALog logger = new GALog(GalleonJS.class);

    /**
     * These javascript: URLs report to a JavaScript interface named GalleonAnchor whether the page
     * defines galleon.anchor.back (or galleon.anchor.reload in the next constant), passing true or
     * false to its check method.
     */
    public static final String CHECK_GALLEON_ANCHOR_BACK_JSCODE = "javascript:("
            + "function(){ if (window.galleon && window.galleon.anchor && window.galleon.anchor.back)"
            + "{ console.log('anchor back true');GalleonAnchor.checkGalleonAnchorBack(true);} else { console.log('anchor back false'); GalleonAnchor.checkGalleonAnchorBack(false); }"
            + "})();";

    public static final String CHECK_GALLEON_ANCHOR_RELOAD_JSCODE = "javascript:("
            + "function(){ if (window.galleon && window.galleon.anchor && window.galleon.anchor.reload)"
            + " { console.log('anchor reload true');GalleonAnchor.checkGalleonAnchorReload(true);} else {console.log('anchor reload false'); GalleonAnchor.checkGalleonAnchorReload(false); }"
            + "})();";

    static ArrayList<String> mInterceptStrings = new ArrayList<String>();
    private final static String mInterceptStorageMatch = "https://bridge.example/bridge/storage";
    private final static String mInterceptQuenueMessageMatch = "https://bridge.example/bridge/navigator";

    public static GAStorageCallback mStorageCallback;

    private final static String methonSet = "set";
    private final static String methonGet = "get";
    private final static String methonRemove = "remove";

    private final static String methonGetParams = "getContext";
    private final static String methonSetParams = "setContext";

    /**
     * Field names read from storage messages: method picks the operation, keyName the key, and
     * valueData the value or the setContext JSON.
     */
    private static final String keyName = "keyName", keyData = "valueData", keyMethon = "method";

    public GalleonJS(Context context, GANavigator navigator, WebView webView, Map<String, Object> contextParams,
            WebviewContextParamsCallback callback) {
        mContext = context;
        mNavigator = navigator;
        mWebView = webView;
        mContextParams = contextParams;
        mCallback = callback;
        mStorageCallback = GAStorage.getInstance();
    }

    /**
     * 解析URL key，Value
     * 
     * @param URL
     */
    public static Map<String, String> URLRequest(String URL) {
        // Returns an empty map, not null, when there is no query part. Example: "page?a=1&b&c="
        // gives a="1", b="" and c="", because split drops the empty piece after "c=". Only the
        // first two pieces of a pair are kept, so "a=1=2" maps a to "1".
        Map<String, String> mapRequest = new HashMap<String, String>();
        String strUrlParam = getKeyValue(URL);
        if (strUrlParam == null) {
            return mapRequest;
        }
        // 每个键值为一组
        String[] arrKeyValue = strUrlParam.split("[&]");
        for (String strSplit : arrKeyValue) {
            String[] arrKeyValueTmp = strSplit.split("[=]");
            // 包含等号的键值 才放入到 mapRequest中
            if (arrKeyValueTmp.length > 1) {
                // 获得参数名为arrKeyValueTmp[0]，对应的值为arrKeyValueTmp[1]
                mapRequest.put(arrKeyValueTmp[0], arrKeyValueTmp[1]);
            } else {// 没有包含等号的键值，给空串
                if (!arrKeyValueTmp[0].isEmpty()) {
                    // 获得参数名为arrKeyValueTmp[0]，对应的值为""
                    mapRequest.put(arrKeyValueTmp[0], "");
                }
            }
        }
        return mapRequest;
    }

    /**
     * 取URL中 key，Value的一段
     * 
     * @param url
     * @return 返回
     */
    private static String getKeyValue(String url) {
        // Returns only the text between the first and second '?'. So "x?a=1" gives "a=1" and
        // "x?a?b" gives "a", while a URL with no '?', or one of length 0 or 1, gives null.
        url = url.trim();
        String strAllParam = null;
        String[] arrSplit = null;
        arrSplit = url.split("[?]");
        // url含有?号
        if (url.length() > 1) {
            if (arrSplit.length > 1) {
                if (arrSplit[1] != null) {
                    strAllParam = arrSplit[1];
                }
            }
        }
        return strAllParam;
    }

    /**
     * Parses the whole string with no '?' split, because storage messages arrive as bare text such
     * as "method=get&keyName=k". Values are not URL-decoded, and an empty message gives an empty
     * map.
     */
    public static Map<String, String> getStorageKeyValue(String url) {
        Map<String, String> mapRequest = new HashMap<String, String>();
        // 每个键值为一组
        String[] arrKeyValue = url.split("[&]");
        for (String strSplit : arrKeyValue) {
            String[] arrKeyValueTmp = strSplit.split("[=]");
            // 包含等号的键值 才放入到 mapRequest中
            if (arrKeyValueTmp.length > 1) {
                // 获得参数名为arrKeyValueTmp[0]，对应的值为arrKeyValueTmp[1]
                mapRequest.put(arrKeyValueTmp[0], arrKeyValueTmp[1]);
            } else {// 没有包含等号的键值，给空串
                if (!arrKeyValueTmp[0].isEmpty()) {
                    // 获得参数名为arrKeyValueTmp[0]，对应的值为""
                    mapRequest.put(arrKeyValueTmp[0], "");
                }
            }
        }
        return mapRequest;
    }

    public static void setHostconfigMap(HashMap<String, String> hostconfigMap) {
        // Null or empty input changes nothing. Each call merges into mhostconfigMap and then
        // appends every key the merged map holds, including keys from earlier calls, so
        // mInterceptStrings can hold a key more than once.
        if (hostconfigMap != null && hostconfigMap.size() > 0) {
            mhostconfigMap.putAll(hostconfigMap);
            for (String key : mhostconfigMap.keySet()) {
                mInterceptStrings.add(key);
            }
        }
    }

    static HashMap<String, String> mhostconfigMap = new HashMap<String, String>();

    // 按url分发 storage / navigator / garun 三类桥接请求
    @JavascriptInterface
    public String handleIntercept(String url, String message) {

        // JavaScript interface calls arrive on a WebView background thread, not the UI thread, and
        // the log records which one. The url is tested with contains in the order storage,
        // navigator, garun, so a url that matches more than one goes to the first.
        logger.debug("handleIntercept url=" + url + ";message : " + message + "，运行线程："
                + Thread.currentThread().getName());

        if (url.contains(mInterceptStorageMatch)) {
            Map<String, String> rawData = GalleonJS.getStorageKeyValue(message);
            if (rawData != null) {
                String paramsName = rawData.get(keyMethon);
                String keyName = rawData.get(GalleonJS.keyName);
                String keyValue = rawData.get(GalleonJS.keyData);
                // set, get and remove compare exactly, while getContext and setContext ignore
                // case. set falls through to the final return null, and get returns whatever the
                // backend holds for keyName.
                if (paramsName.equals(methonSet)) {
                    logger.debug("storage set ");
                    mStorageCallback.set(keyName, keyValue);
                } else if (paramsName.equals(methonGet)) {
                    String data = null;
                    logger.debug("storage get ");
                    data = mStorageCallback.get(keyName);
                    return data;
                } else if (paramsName.equals(methonRemove)) {
                    logger.debug("storage remove ");
                    mStorageCallback.remove(keyName);
                    return null;
                } else if (paramsName.equalsIgnoreCase(methonGetParams)) {
                    // Serializes the map captured at construction, and answers null when
                    // getSerializedBytes gives null.
                    byte[] serializedata = WebViewClientImp.getSerializedBytes(mContextParams);
                    if (serializedata != null) {
                        InputStream inputstream = WebViewClientImp.utf8filte(new ByteArrayInputStream(
                                serializedata));
                        return SwitchInputStreamToString(inputstream);
                    }
                    return null;
                } else if (paramsName.equalsIgnoreCase(methonSetParams)) {
                    // toMap gives null when valueData is not parseable, and the page then receives
                    // that null as its context.
                    mCallback.contextParams(toMap(keyValue));
                    InputStream inputstream = WebViewClientImp
                            .utf8filte(new ByteArrayInputStream("".getBytes()));
                    return SwitchInputStreamToString(inputstream);
                }
            }
        } else if (url.contains(mInterceptQuenueMessageMatch)) {
            if (!TextUtils.isEmpty(message)) {

                // The Double serializer affects only toJson. It writes whole-number doubles as
                // integers, so a context value of 3.0 goes back as 3 and 2.5 stays 2.5. This
                // matters because Gson reads untyped numbers as Double.
                Gson gson = new GsonBuilder().registerTypeAdapter(Double.class, new JsonSerializer<Double>() {

                    @Override
                    public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
                        if (src == src.longValue()) {
                            return new JsonPrimitive(src.longValue());
                        }
                        return new JsonPrimitive(src);
                    }

                }).create();
                JsonReader reader = new JsonReader(new StringReader(message));
                reader.setLenient(true);
                logger.debug("data 值：" + reader);
                ForwardModel forwardModel = gson.fromJson(reader, ForwardModel.class);
                logger.debug(forwardModel.toString());

                // Only the three get/set/info handlers ignore case and return a value. The rest
                // need an exact name, act on the navigator or top page, and reach the final return
                // null.
                if (forwardModel.handlerName.equalsIgnoreCase("galleon.navigator.getContext")) {
                    return gson.toJson(mCallback.getContextParams());
                } else if (forwardModel.handlerName.equalsIgnoreCase("galleon.navigator.setContext")) {
                    mCallback.contextParams(forwardModel.data.context);
                    InputStream inputstream = WebViewClientImp.utf8filte(new ByteArrayInputStream("".getBytes()));
                    return SwitchInputStreamToString(inputstream);
                } else if (forwardModel.handlerName.equalsIgnoreCase("galleon.navigator.getWebviewInfo")) {
                    byte[] serializedata = WebViewClientImp.getSerializedBytes(mWebViewInfo);
                    if (serializedata != null) {
                        InputStream inputstream = WebViewClientImp.utf8filte(new ByteArrayInputStream(serializedata));
                        return SwitchInputStreamToString(inputstream);
                    }
                } else if (forwardModel.handlerName.equals("galleon.navigator.forward")) {
                    mNavigator.forward(forwardModel.data.url, forwardModel.data.context);
                } else if (forwardModel.handlerName.equals("galleon.navigator.backward")) {
                    mNavigator.backward(Integer.valueOf(forwardModel.data.backCount), forwardModel.data.param,
                            forwardModel.data.context);
                } else if (forwardModel.handlerName.equals("galleon.navigator.replace")) {
                    mNavigator.replace(forwardModel.data.url, null, forwardModel.data.context);
                } else if (forwardModel.handlerName.equals("galleon.navigator.replaceState")) {
                    ((Page) mNavigator.getTopPage()).setReplaceStateUrl(forwardModel.data.url);
                } else if (forwardModel.handlerName.equals("galleon.anchor.back")) {
                    ((Page) mNavigator.getTopPage()).anchorBack();
                } else if (forwardModel.handlerName.equals("galleon.navigator.pushFlow")) {
                    mNavigator.pushFlow();
                } else if (forwardModel.handlerName.equals("galleon.navigator.popFlow")) {
                    mNavigator.popFlow(forwardModel.data.param, forwardModel.data.context);
                }
            }
        } else if (url.contains(mInterceptGARunMatch)) {
            String decodeMessage = null;
            try {
                decodeMessage = URLDecoder.decode(message, "utf-8");
            } catch (Exception exception) {
                logger.debug("转码出错：" + exception.getMessage());
                return null;
            }

            Gson gson = new GsonBuilder().registerTypeAdapter(Double.class, new JsonSerializer<Double>() {

                @Override
                public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
                    if (src == src.longValue()) {
                        return new JsonPrimitive(src.longValue());
                    }
                    return new JsonPrimitive(src);
                }

            }).create();
            JsonReader reader = new JsonReader(new StringReader((decodeMessage)));
            reader.setLenient(true);

            GARunModel gjsModel = gson.fromJson(reader, GARunModel.class);
            logger.debug(gjsModel.toString());
            // With isUseCallbackParam set, an IResultImp is put before the JavaScript params, so
            // ["a", 2] becomes [resultImp, "a", 2] with size 3. The calling thread then waits for
            // the service to report. Otherwise GARun.run's return value is passed back directly.
            if (gjsModel.isUseCallbackParam) {
                IResultImp resultImp = new IResultImp();
                int size = 1;
                if (gjsModel.params != null) {
                    size += gjsModel.params.length;
                }
                ArrayList<Object> params = new ArrayList<Object>(size);
                params.add(resultImp);
                if (gjsModel.params != null) {
                    params.addAll(Arrays.asList(gjsModel.params));
                }
                gjsModel.params = params.toArray();
                GARun.run(gjsModel.moduleName, gjsModel.serviceName, gjsModel.methodName, gjsModel.params);
                // result is checked while holding lock, and IResultImp sets result before taking
                // the same lock to notify. So an answer that came during GARun.run is seen here,
                // and a later one wakes the wait. If the thread is interrupted, the wait ends and
                // null may be returned.
                synchronized (lock) {
                    try {
                        // 等待回调返回结果 (unless the service already answered)
                        if (resultImp.result == null) {
                            lock.wait();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                String result = resultImp.result;
                logger.debug(" result = " + result);
                return result;
            } else {
                return GARun.run(gjsModel.moduleName, gjsModel.serviceName, gjsModel.methodName, gjsModel.params);
            }
        }
        return null;
    }

    public void setWebViewInfo(Map<String, Object> webViewInfo) {
        mWebViewInfo = webViewInfo;
    }

    public Map<String, Object> toMap(String value) {
        try {
            // Every "%22" is removed before parsing, so "{%22a%22:1}" becomes {a:1}. The lenient
            // reader accepts that and maps a to 1.0, since untyped numbers parse as Double. A
            // failure is logged and returns null.
            value = value.replace("%22", "");
            Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
            JsonReader reader = new JsonReader(new StringReader((value)));
            reader.setLenient(true);
            Map<String, Object> map = new HashMap<String, Object>();
            map = gson.fromJson(reader, new TypeToken<Map<String, Object>>() {
            }.getType());
            logger.debug("转成json数据：" + map);
            return map;
        } catch (Exception e) {
            logger.debug("转换json数据失败：" + e.getMessage());
            return null;
        }
    }

    /**
     * Passed to GARun services as their first argument. The answer is stored as JSON text, so a
     * String ok reaches JavaScript with its quotes. As an inner class it notifies the enclosing
     * instance's lock, the same one handleIntercept waits on.
     */
    class IResultImp implements IResult {

        String result;

        @Override
        public void result(Object value) {
            result = new Gson().toJson(value);
            synchronized (lock) {
                lock.notify();
            }
        }
    }

    /**
     * Implemented by the owning page: contextParams receives context written from JavaScript, and
     * getContextParams supplies the page's current context.
     */
    public interface WebviewContextParamsCallback {
        void contextParams(Map<String, Object> contextParams);

        Map<String, Object> getContextParams();
    }

}
