/*
 * Builds the flat field map for a client call: the function id, the parameter object's JSON, and
 * device, app and network details, plus a signature under signKey. The signature is MD5enc.MD5_2
 * applied to the URL-encoded JSON, then applied again to that result joined with SECRET_KEY.
 * Callers go through the public static getClientRequestParam, which fills the map through the
 * private generateParams.
 */
package com.priberix.framework.network.http;

import android.content.Context;
import android.os.Build;

import com.priberix.framework.preference.GAStorageHelper;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.MD5enc;
import com.priberix.framework.utils.NetWorkUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ApiClientRequestParams extends ApiParam {
    private static final String FUNCTION_ID = "functionId";
    private static final String PARAMS = "params";
    private static final String DEVICE_ID = "deviceId";
    private static final String PLATFORM = "platform";
    private static final String APP_VERSION = "appVersion";
    private static final String DEVICE = "device";
    private static final String SYS_VERSION = "sysVersion";
    private static final String NETWORK_TYPE = "networkType";
    private static final String APP_NAME = "appName";
    private static final String SCREEN = "screen";

    private static final String SIGN_KEY = "signKey";
    private static final String SECRET_KEY = "SECRET_KEY_PLACEHOLDER";

    /**
     * Builds a fresh HashMap on each call, with values looked up at call time; the map accepts any
     * of them being null.
     */
    private static Map<String, String> generateParams(Context context, String functionId, String params) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(FUNCTION_ID, functionId);
        paramsMap.put(PARAMS, params);
        paramsMap.put(DEVICE_ID, GAStorageHelper.getUUID());
        paramsMap.put(PLATFORM, "ANDROID");
        paramsMap.put(APP_VERSION, AndroidUtil.getVersionName(context));
        paramsMap.put(DEVICE, Build.MODEL);
        paramsMap.put(SYS_VERSION, AndroidUtil.getSysVersion());
        paramsMap.put(NETWORK_TYPE, NetWorkUtils.getNetWorkType(context));
        paramsMap.put(APP_NAME, AndroidUtil.getAppName(context));
        paramsMap.put(SCREEN, AndroidUtil.getScreenSize(context));

        return paramsMap;
    }

    public static Map<String, String> getClientRequestParam(Context context, String functionId, ApiParam param) {
        // Serializes param for the params field; a null param throws NullPointerException here,
        // before the try.
        Map<String, String> paramsMap = generateParams(context, functionId, param.toJson(param));
        try {
            // UTF-8 is a charset every Java platform must support, so the catch runs only if
            // encode or MD5_2 throws something else. It then retries with the one-argument encode,
            // which uses the platform default charset, and any exception from that retry
            // propagates.
            paramsMap.put(SIGN_KEY, MD5enc.MD5_2(MD5enc.MD5_2(URLEncoder.encode(param.toJson(param), "UTF-8")) + SECRET_KEY));
        } catch (Exception e) {
            e.printStackTrace();
            paramsMap.put(SIGN_KEY, MD5enc.MD5_2(MD5enc.MD5_2(URLEncoder.encode(param.toJson(param))) + SECRET_KEY));
        }
        return paramsMap;
    }

}
