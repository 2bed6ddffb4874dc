/*
 * Holds one shared Rhino JavaScript engine and uses a pixie.js script to rewrite URLs. When the
 * class loads, the engine is created and three bridge objects, named Navigator, Storage and Sys,
 * are attached to its galleon object so scripts can call into them. Each rewrite call loads
 * pixie.js, evaluates it into the shared engine, then runs a window.pixie call with the input
 * quoted as a JavaScript string. If anything throws, the call returns the input unchanged.
 * refreshPixieJs evaluates the script again without running a call.
 */
package com.priberix.gabridge.jsengine;

import android.content.Context;
import android.text.TextUtils;

import com.priberix.gabridge.jsengine.jsobject.PriberixGalleonNavigatorJsBridge;
import com.priberix.gabridge.jsengine.jsobject.PriberixGalleonStorageJsBridge;
import com.priberix.gabridge.jsengine.jsobject.PriberixGalleonSysJsBridge;
import com.priberix.gabridge.jsengine.rhino.JSRhinoEngine;
import com.priberix.gacommon.base.AndroidUtils;
import com.priberix.gacommon.base.ResourcePath;
import com.priberix.gacommon.base.SdUtil;
import com.priberix.gacommon.log.GALog;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * JsEngine默认选择
 *
 */
public class JSEngineHelper {

    public static final String PIXIE_STOP="pixie:stop";
    static GALog log = new GALog(JSEngineHelper .class);

    /**
     * This field is initialized before the static block because initializers run in textual order,
     * and the block reads it and casts it to JSRhinoEngine. The cast holds only while this stays a
     * Rhino engine.
     */
    private static JSEngine jsEngine = new JSRhinoEngine();

    static {
        PriberixGalleonNavigatorJsBridge priberixGalleonNavigatorJsBridge = new PriberixGalleonNavigatorJsBridge();
        priberixGalleonNavigatorJsBridge.priberixJscontext = (JSRhinoEngine) jsEngine;
        JSEngineHelper.getJSEngine().getGalleonObject().setProperty("Navigator", priberixGalleonNavigatorJsBridge);

        PriberixGalleonStorageJsBridge priberixGalleonStorageJsBridge = new PriberixGalleonStorageJsBridge();
        priberixGalleonStorageJsBridge.priberixJscontext = (JSRhinoEngine) jsEngine;
        JSEngineHelper.getJSEngine().getGalleonObject().setProperty("Storage", priberixGalleonStorageJsBridge);

        PriberixGalleonSysJsBridge priberixGalleonSysJsBridge = new PriberixGalleonSysJsBridge();
        priberixGalleonSysJsBridge.priberixJscontext = (JSRhinoEngine) jsEngine;
        // The Sys bridge gets the application's base context, or null when no application is
        // available at class load.
        priberixGalleonSysJsBridge.setContext(AndroidUtils.getApplication() == null ? null : AndroidUtils.getApplication().getBaseContext());
        JSEngineHelper.getJSEngine().getGalleonObject().setProperty("Sys", priberixGalleonSysJsBridge);
    }

    /**
     * 获取默认的jsengine
     */
    public static JSEngine getJSEngine() {
        return jsEngine;
    }


    /**
     * 解析扫码地址
     */
    public static String getPixeJsScanUrl(Context context, String url) {
        log.debug("pixie parseScanUri data = " + url);
        // Empty or null input returns null rather than the input, unlike the exception path below,
        // which returns the input.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String pixeJs;
        pixeJs = getPixieJs(context);
        // The second argument is the JavaScript null literal. The URL is escaped so that, for
        // example, a'b appears as a\'b inside the quotes instead of ending the string early.
        String jsScript = "window.pixie.parseScanUri('" + escapeJsString(url) + "',null);";
        try {
            // pixie.js is evaluated on every call, before the method call, so each call uses
            // whatever script is currently on the SD path or in assets.
            getJSEngine().evaluate(pixeJs);
            String result = null;
            result = getJSEngine().evaluateMethodScript(jsScript);
            log.debug("pixie parseScanUri result data = " + result);
            return result;
        } catch (Exception e) {
            log.error("加载Js url 出错：" + e.getMessage());
            log.debug("pixie parseScanUri fail result data = " + url);
            return url;
        }
    }

    public static String getPixeJsUrl(Context context, String oldUrl, Map<String, Object> option) {
        log.debug("pixie parseUri url = " + oldUrl);
        if (TextUtils.isEmpty(oldUrl)) {
            return null;
        }

        String pixeJs;
        pixeJs = getPixieJs(context);

        // Gson holds map numbers as Double. This adapter writes whole values as longs, so 3.0 is
        // written as 3 while 2.5 stays 2.5 and the script sees integers without a decimal part.
        String optJson = new GsonBuilder().registerTypeAdapter(Double.class, new JsonSerializer<Double>() {

            @Override
            public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {

                if (src == src.longValue()) {
                    return new JsonPrimitive(src.longValue());
                }
                return new JsonPrimitive(src);
            }

        }).create().toJson(option);
        log.debug(optJson);

        // The options reach the script as JSON text inside a single-quoted string, not as an
        // object literal, so both the URL and the JSON are escaped.
        String jsScript = "window.pixie.parseUri('" + escapeJsString(oldUrl) + "','" + escapeJsString(optJson) + "');";
        try {
            getJSEngine().evaluate(pixeJs);
            String result = null;
            result = getJSEngine().evaluateMethodScript(jsScript);
            log.debug("pixie parseUri result = " + result);
            return result;
        } catch (Exception e) {
            log.error("加载Js url 出错：" + e.getMessage());
            log.debug("pixie parseUri fail result = " + oldUrl);
            return oldUrl;
        }
    }


    /**
     * Any non-empty file on the SD path takes precedence over the pixie.js copy in assets.
     */
    public static String getPixieJs(Context context) {
        String pixeJs;
        //先从sd卡加载，没有则从assets加载
        pixeJs = SdUtil.getFileFromSd(ResourcePath.getPixieJsPath(context));
        if (TextUtils.isEmpty(pixeJs)) {
            pixeJs = SdUtil.getFromAssets2(context, "pixie.js");
        }
        return pixeJs;
    }

    /**
     * Evaluates the current pixie.js into the shared engine. Errors are only logged, so the caller
     * gets no sign of failure.
     */
    public static void refreshPixieJs(Context context) {
        String pixeJs;
        //先从sd卡加载，没有则从assets加载
        pixeJs = JSEngineHelper.getPixieJs(context);
            try {
                getJSEngine().evaluate(pixeJs);
            } catch (Exception e) {
                log.error(e.getMessage());
            }
    }

    // Escapes a value so it stays inside a single-quoted JavaScript string literal.
    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so that the backslashes added by the later replacements
        // are not doubled again; for example, a\b'c becomes a\\b\'c.
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }
}
