/*
 * Serves web requests from local files instead of the network for hosts registered through
 * setHostconfigMap, and injects a bridge script when a request matches the bridge load address.
 * Both shouldInterceptRequest overloads pass the URL to handleIntercept. It splits combo URLs with
 * concatUrl, resolves each piece to a file on storage or, failing that, to the APK's h5 assets,
 * and joins the streams into one response built by returnData. Registered hosts and their
 * directory ids live in static collections shared by every instance, so setHostconfigMap must run
 * before pages load. A null from handleIntercept lets WebView fetch the resource itself.
 */
package com.priberix.gabridge.web;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.priberix.gacommon.base.ResourcePath;
import com.priberix.gacommon.log.GALog;
import com.priberix.garouter.navigator.GANavigator;
import com.priberix.gastorage.GAStorage;
import com.priberix.gastorage.GAStorageCallback;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.io.SequenceInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class WebViewClientImp extends WebViewClient {

    private static GALog logger = new GALog(WebViewClientImp.class);

    /**
     * Any request URL containing this address is answered with bridge1.js from the APK assets
     * instead of the network.
     */
    private static final String mInterceptLoadMatch = "https://bridge-host.example/bridge/bridge_load";
    /**
     * Hosts whose requests are served locally; setHostconfigMap rebuilds it from the keys of
     * mhostconfigMap, so the two always list the same hosts.
     */
    static ArrayList<String> mInterceptStrings = new ArrayList<String>();
    /**
     * Host to directory id; a host with an empty id reads from the H5 directory instead of a
     * per-id subdirectory of the source directory.
     */
    static HashMap<String, String> mhostconfigMap = new HashMap<String, String>();

    protected Context mContext;

    protected GANavigator mNavigator;

    /**
     * Static, so each new instance replaces the value seen by all of them.
     */
    public static GAStorageCallback mStorageCallback = null;

    public WebViewClientImp(Context context, GANavigator navigator) {
        mNavigator = navigator;
        mContext = context;
        mStorageCallback = GAStorage.getInstance();
    }

    /**
     * Parses the query into a map: "p?x=1&y&z=" gives x to "1", y to "" and z to "", "a=b=c" keeps
     * only a to "b", and empty pieces from "&&" are skipped; no query gives an empty map.
     */
    public static Map<String, String> URLRequest(String URL) {
        Map<String, String> mapRequest = new HashMap<String, String>();
        String strUrlParam = getKeyValue(URL);
        if (strUrlParam == null) {
            return mapRequest;
        }
        String[] arrSplit = strUrlParam.split("[&]");
        for (String strSplit : arrSplit) {
            String[] arrSplitEqual = strSplit.split("[=]");
            if (arrSplitEqual.length > 1) {
                mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
            } else {
                if (!"".equals(arrSplitEqual[0])) {
                    mapRequest.put(arrSplitEqual[0], "");
                }
            }
        }
        return mapRequest;
    }

    // Splits a combo URL of the form "/path/??a.js,b.js" into one local path per file.
    private ArrayList<String> concatUrl(String url) {
        ArrayList<String> urlList = new ArrayList<String>();
        int start = url.indexOf("/??");
        Uri uri = Uri.parse(url);
        String uriPath = uri.getPath();
        String newRUrl = null;
        if (start > -1) {
            String host = uri.getHost();
            // The "??" marker is swapped out first so the cut at the first remaining "?" only
            // drops a real query such as "?v=1".
            String tempUrl = url.replace("??", "@@");
            int index = tempUrl.indexOf("?");
            if (index > -1) {
                tempUrl = tempUrl.substring(0, index);
            }
            // Keeps only what follows the host; if the host is not found the whole string is kept.
            int hostIndex = tempUrl.indexOf(host);
            if (hostIndex > -1) {
                newRUrl = tempUrl.substring(hostIndex + host.length());
            } else {
                newRUrl = tempUrl;
            }
            newRUrl = newRUrl.replace("@@", "??");
            int index2 = newRUrl.indexOf("/??");
            String header = newRUrl.substring(0, index2);

            String newurls = newRUrl.substring(index2 + 3);
            String[] urlArray = newurls.split(",");
            for (String singleUrl : urlArray) {
                urlList.add(header + File.separator + singleUrl);
            }
        } else {
            // A plain URL yields just its path, with any query dropped.
            urlList.add(uriPath);
        }

        return urlList;
    }

    /**
     * Returns an empty string when the URL cannot be parsed, so lookups in mInterceptStrings
     * simply miss.
     */
    public static String getHost(String urls) {
        String host = "";
        try {
            URL url = new URL(urls);
            host = url.getHost();
        } catch (MalformedURLException e) {
            logger.debug(e.getMessage());
        }
        return host;
    }

    /**
     * Returns the text between the first and second "?", or null when there is no "?": "p?a=1?b=2"
     * gives "a=1".
     */
    private static String getKeyValue(String URL) {
        String strAllParam = null;
        URL = URL.trim();
        String[] arrSplit = URL.split("[?]");
        if (URL.length() > 1 && arrSplit.length > 1 && arrSplit[1] != null) {
            strAllParam = arrSplit[1];
        }
        return strAllParam;
    }

    /**
     * Serializes the map as JSON and encodes it with the platform default charset.
     */
    public static byte[] getSerializedBytes(Map<String, Object> map) {
        String str = new Gson().toJson(map);
        return str == null ? null : str.getBytes();
    }

    /**
     * Returns a response for the bridge script or for a registered host, and null otherwise, or
     * when any piece of a combo URL is found neither on storage nor in the assets.
     */
    private WebResourceResponse handleIntercept(String url, Map<String, String> headers) {
        if(url.contains(mInterceptLoadMatch)){
            InputStream inputStream = null;
            try {
                inputStream = mContext.getAssets().open("bridge1.js");
                logger.debug("shouldInterceptRequest url=" + url + ";  注入JS");
            } catch (IOException e) {
                logger.debug("read JS error!!!");
                e.printStackTrace();
            }
            // If the asset cannot be opened the response is still built, with a null stream.
            return returnData("text/plain", headers, inputStream);
        }

        if (mInterceptStrings.contains(getHost(url))) {
            Vector<InputStream> vs = new Vector<>();
            ArrayList<String> urls = concatUrl(url);
            InputStream inputStream = null;
            if (urls == null) {
                return null;
            }
            int size = urls.size();
            String mime = "text/plain";
            // The MIME type is recomputed for each piece, so the response uses the type of the
            // last piece in the list.
            for (int i = 0; i < size; i++) {
                String tempUrl = urls.get(i);
                if (tempUrl.endsWith(".html")) {
                    mime = "text/html";
                } else if (tempUrl.endsWith(".css")) {
                    mime = "text/css";
                } else {
                    mime = "text/plain";
                }
                try {
                    String id = null;
                    if (mhostconfigMap != null) {
                        id = mhostconfigMap.get(getHost(url));
                    }
                    String assetPath;
                    String baseDir;
                    // With an id the file sits in the id's subdirectory of the source directory;
                    // without one it sits directly under the H5 directory.
                    if (!TextUtils.isEmpty(id)) {
                        baseDir = ResourcePath.getSourceDirPath(mContext) + File.separator + id;
                        assetPath = baseDir + File.separator + tempUrl;
                    } else {
                        baseDir = ResourcePath.getH5DirPath(mContext);
                        assetPath = baseDir + tempUrl;
                    }
                    logger.debug("shouldInterceptRequest 返回本地资源 SD卡资源路径 ： " + assetPath);
                    File tf = new File(assetPath);
                    // A piece that resolves outside its base directory, for example through "..",
                    // aborts the whole request and closes the streams opened so far.
                    if (!isInsideDir(baseDir, tf)) {
                        logger.debug("local resource path outside base dir: " + assetPath);
                        closeAll(vs);
                        return null;
                    }
                    InputStream stream = null;
                    // A missing file leaves the stream null, which sends this piece to the APK
                    // asset fallback below.
                    if (tf.exists()) {
                        stream = new FileInputStream(tf);
                    }
                    inputStream = stream;
                } catch (Exception e) {
                    logger.debug("读取SD卡本地卡本地资源出错 ：" + e.getMessage());

                }
                if (inputStream == null) {
                    try {
                        String assetPath = "h5" + tempUrl;
                        logger.debug("从SD卡读取本地资源为 null，从APK资源读取 apk资源路径: " + assetPath);
                        inputStream = mContext.getAssets().open(assetPath);
                    } catch (Exception e) {
                        logger.debug("读取apk本地资源出错：" + e.getMessage() + ",网络获取资源");
                        // One piece missing in both places hands the whole request back to the
                        // network, so streams already opened are closed first.
                        closeAll(vs);
                        return null;
                    }
                }
                if (inputStream != null) {
                    logger.debug("读取本地资源成功！");
                    vs.add(inputStream);
                    // Reset so the next piece starts with no stream and its own lookup result
                    // decides the fallback.
                    inputStream = null;
                }
            }
            if (vs.size() > 0) {
                logger.debug("合并本地资源流 size = " + vs.size());
                Enumeration<InputStream> enumInputStreams = vs.elements();
                // Streams are read one after another in the order the pieces appear in the URL.
                inputStream = new SequenceInputStream(enumInputStreams);
                return returnData(mime, headers, inputStream);
            } else {
                return returnData(mime, headers, inputStream);
            }
        }
        return null;
    }

    /**
     * Compares canonical paths with a trailing separator: base "/d/h5" admits "/d/h5/a.js" but
     * rejects "/d/h5x/a.js" and "/d/h5/../x.js"; an IOException counts as outside.
     */
    private static boolean isInsideDir(String baseDir, File file) {
        try {
            String base = new File(baseDir == null ? "" : baseDir).getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.equals(base) || target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Closes each stream, logging rather than stopping on a close failure, then empties the
     * vector.
     */
    private static void closeAll(Vector<InputStream> streams) {
        for (InputStream in : streams) {
            try {
                in.close();
            } catch (IOException e) {
                logger.debug(e.getMessage());
            }
        }
        streams.clear();
    }

    /**
     * Same host test handleIntercept uses, exposed for callers; null or empty URLs return false.
     */
    public static boolean needInterceptToLocal(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return mInterceptStrings.contains(getHost(url));
    }

    /**
     * Replaces both host collections with the given map; a null map leaves the current
     * configuration in place.
     */
    public static void setHostconfigMap(Map<String, String> hostconfigMaps) {
        if (hostconfigMaps != null) {
            mhostconfigMap.clear();
            mInterceptStrings.clear();
            mhostconfigMap.putAll(hostconfigMaps);
            for (String id : mhostconfigMap.keySet()) {
                mInterceptStrings.add(id);
            }
        }
    }

    private final static byte[] UTF_BOM = {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF};

    /**
     * Reads up to three bytes and pushes them back unless they are exactly the UTF-8 byte order
     * mark, which is thus dropped from the returned stream.
     */
    public static InputStream utf8filte(InputStream in) {

        try {
            PushbackInputStream pin = new PushbackInputStream(in, 3);
            byte[] temp = new byte[3];
            int count = pin.read(temp, 0, UTF_BOM.length);
            // A short read of one or two bytes is pushed back unchanged; a count of -1 at end of
            // stream pushes back nothing.
            if (count > 0 && !(count == UTF_BOM.length && temp[0] == UTF_BOM[0] && temp[1] == UTF_BOM[1]
                    && temp[2] == UTF_BOM[2])) {
                pin.unread(temp, 0, count);
            }
            return pin;
        } catch (IOException e) {
            logger.debug(e.getMessage());
        }
        return in;
    }

    /**
     * Adds cross-origin headers into the given map itself rather than a copy, so the request's
     * headers passed by shouldInterceptRequest are returned in the response along with these.
     */
    public Map<String, String> addHeaders(Map<String, String> headers) {
        Map<String, String> dataHeaders = headers;
        if (headers == null) {
            dataHeaders = new HashMap<>();
        }
        dataHeaders.put("Access-Control-Allow-Credentials", "true");
        dataHeaders.put("Access-Control-Allow-Origin", "*");
        dataHeaders.put("Access-Control-Allow-Methods", "POST,GET");
        dataHeaders.put("Access-Control-Allow-Headers", "X-Requested-With");
        return dataHeaders;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    /**
     * Below Lollipop the short constructor is used, which takes no status or headers, so
     * addHeaders is not applied there.
     */
    public WebResourceResponse returnData(String mineType, Map<String, String> headers,
                                          InputStream data) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new WebResourceResponse(mineType, "UTF-8", 200, "OK",
                    addHeaders(headers), data);
        } else {
            return new WebResourceResponse(mineType, "UTF-8", data);
        }

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // The request's own headers are passed on and become the base for the response headers.
        WebResourceResponse response = handleIntercept(request.getUrl().toString(), request.getRequestHeaders());
        if (response != null) {
            return response;
        }

        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        logger.debug("shouldvoerrideUrlLoding url:" + url);
        // Any URL containing the jsbridge scheme makes the navigator go back, and the load is
        // cancelled by returning true.
        if (url != null && url.contains("jsbridge://")) {
            mNavigator.backward();
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);

    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Older-platform path: no request headers exist here, so addHeaders starts from an empty
        // map.
        WebResourceResponse response = handleIntercept(url, null);
        if (response != null) {
            return response;
        }
        return super.shouldInterceptRequest(view, url);
    }

}
