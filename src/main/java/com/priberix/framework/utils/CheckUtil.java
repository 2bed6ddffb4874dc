/*
 * Builds a device identifier string once per process and caches it in a static field. On Android Q
 * and newer it returns a fixed marker string. On older systems it hashes the Android ID, the
 * telephony device ID and the SIM serial into a UUID. Any exception while reading these yields an
 * empty string, and the next call then tries again.
 */
package com.priberix.framework.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public class CheckUtil {

    /**
     * Cache for getUUID; null or empty means not yet computed, so an empty result from a failed
     * attempt is never kept as final.
     */
    private static String STATIC_UUID_STR = null;

    /**
     * 获取deviceId
     * @param telephonyManager
     * @return
     */
    private static String getDeviceId(TelephonyManager telephonyManager) {
        String deviceId = "";
        if (telephonyManager != null) {
            deviceId = telephonyManager.getDeviceId();
            // Falls back to slot 0 on API 23 and up when the plain call gives nothing; below 23 an
            // empty or null ID is returned unchanged.
            if (TextUtils.isEmpty(deviceId) && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                deviceId = telephonyManager.getDeviceId(0);
            }
        }
        return deviceId;
    }

    /**
     * 获取uuid
     * @param context
     * @return
     */
    public static String getUUID(Context context) {
        if (TextUtils.isEmpty(STATIC_UUID_STR)) {
            if(isHigherVersionQ()) {  //android Q 无法直接采集唯一标识
                STATIC_UUID_STR = "isHigherVersionQ";
            } else {
                try {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // Concatenating with "" turns a null ID or serial into the text "null", so the
                    // hashCode calls below never see null.
                    String deviceId = "" + getDeviceId(tm);
                    String simSerialNumber = "" + tm.getSimSerialNumber();
                    String androidId = "" + Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    // The Android ID hash fills the high 64 bits; in the low 64 bits the device ID
                    // hash takes the upper half and the SIM serial hash the lower half, e.g.
                    // hashes 1 and 2 give low bits 0x0000000100000002.
                    UUID deviceUuid = new UUID(androidId.hashCode(), ((long) deviceId.hashCode() << 32) | simSerialNumber.hashCode());
                    STATIC_UUID_STR = deviceUuid.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    STATIC_UUID_STR = "";
                }
            }
        }
        return STATIC_UUID_STR;
    }

    /**
     * AndroidQ 以及以上版本
     * 使用Build.VERSION.SDK_INT > Build.VERSION_CODES.P来判断是否是Q版本
     * 如果 Android Q 只有 Preview 版本，Build.VERSION.SDK_INT 等于28，
     * 此时通过 Build.VERSION.PREVIEW_SDK_INT 是否不等于0来判断
     * @return
     */
    private static boolean isHigherVersionQ() {
        int sdkInt = Build.VERSION.SDK_INT;
        // API 29 and above gives true; API 28 gives true only on a preview build, where
        // PREVIEW_SDK_INT is non-zero.
        return  (sdkInt > Build.VERSION_CODES.P || ( sdkInt == Build.VERSION_CODES.P && Build.VERSION.PREVIEW_SDK_INT != 0));
    }




}
