/*
 * Builds the common map sent with an API call: the function id, the JSON of an ApiParam, device,
 * app, system, network, screen and locale details, plus a signature under signKey.
 * getClientRequestParam serializes the parameters, calls generateParams for the common fields and
 * then adds the signature. generateSignKey computes the same signature for a string that is
 * already serialized and returns only that signature. The signature is
 * encrypt(encrypt(urlEncode(json)) + SECRET_KEY), calling PasswordEncryptUtil twice.
 */
package com.wm.priberix.business.http.param;

import android.content.Context;
import android.os.Build;

import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.LanguageSelectUtil;
import com.priberix.framework.utils.NetWorkUtils;
import com.wm.priberix.AppConfig;
import com.wm.priberix.business.device.DeviceIdentity;
import com.wm.priberix.business.util.PasswordEncryptUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ApiClientRequestParams extends ApiParam {

    private final static String SIGN_KEY = "signKey";
    private final static String PARAMS = "params";
    private static final String FUNCTION_ID = "functionId";
    private static final String DEVICE_ID = "deviceId";
    private static final String PLATFORM = "platform";
    private static final String APP_VERSION = "appVersion";
    private static final String DEVICE = "device";
    private static final String SYS_VERSION = "sysVersion";
    private static final String NETWORK_TYPE = "networkType";
    private static final String APP_NAME = "appName";
    private static final String SCREEN = "screen";

    /**
     * Appended to the inner encrypted value before the outer encrypt, so both this class and the
     * server must use the same value for signatures to agree.
     */
    private static final String SECRET_KEY = "SIGN_SECRET_PLACEHOLDER";

    /**
     * Returns a new HashMap on each call; the params entry and the signature are both built from
     * the same paramStr, so the signed text is the text that is sent.
     */
    public static Map<String, String> getClientRequestParam(Context context, String functionId, ApiParam params) {

        String paramStr = params.toJson(params);
        Map<String, String> map = generateParams(context, functionId, paramStr);
        try {
            // The signature covers the URL-encoded JSON, not the raw JSON; the inner result is
            // joined with SECRET_KEY and encrypted a second time.
            String encodeUrl = PasswordEncryptUtil.encrypt(PasswordEncryptUtil.encrypt(URLEncoder.encode(paramStr, "UTF-8")) + SECRET_KEY);
            map.put(SIGN_KEY, encodeUrl);
        } catch (Exception e) {
            e.printStackTrace();
            String encodeUrl = PasswordEncryptUtil.encrypt(PasswordEncryptUtil.encrypt(URLEncoder.encode(paramStr)) + SECRET_KEY);
            map.put(SIGN_KEY, encodeUrl);
        }

        return map;
    }

    /**
     * Returns only the signature for paramStr, using the same steps and fallback as
     * getClientRequestParam, so both give the same result for the same string.
     */
    public static String generateSignKey(Context context, String functionId, String paramStr) {
        generateParams(context, functionId, paramStr);
        try {
            String encodeUrl = PasswordEncryptUtil.encrypt(PasswordEncryptUtil.encrypt(URLEncoder.encode(paramStr, "UTF-8")) + SECRET_KEY);
            return encodeUrl;
        } catch (Exception e) {
            e.printStackTrace();
            String encodeUrl = PasswordEncryptUtil.encrypt(PasswordEncryptUtil.encrypt(URLEncoder.encode(paramStr)) + SECRET_KEY);
            return encodeUrl;
        }
    }

    /**
     * Collects the metadata shared by every request: DeviceIdentity supplies the device id,
     * Build.MODEL the device name, and platform is always the literal ANDROID.
     */
    private static Map<String, String> generateParams(Context context, String functionId, String paramStr) {
        Map<String, String> map = new HashMap<String, String>();
        map.put(FUNCTION_ID, functionId);
        map.put(PARAMS, paramStr);
        map.put(DEVICE_ID, DeviceIdentity.getUuid(context));
        map.put(PLATFORM, "ANDROID");
        map.put(APP_VERSION, AppConfig.versionName);
        map.put(DEVICE, Build.MODEL);
        map.put(SYS_VERSION, AndroidUtil.getVersion());
        map.put(NETWORK_TYPE, NetWorkUtils.getNetWorkType(context));
        map.put(APP_NAME, AndroidUtil.getApplicationName(context));
        map.put(SCREEN, AndroidUtil.getScreenSize(context));
        map.put(SCREEN, AndroidUtil.getScreenSize(context));
        // The locale value is read from LanguageSelectUtil on each call, so a language change
        // shows up in the next request built.
        map.put("priberix-locale", LanguageSelectUtil.getLanguageHeaderKey());
        return map;
    }


}
