/*
 * Derives and caches two device identifiers, an IMEI-style id and a UUID, in static fields, and
 * also pushes each one to GAStorageHelper. On Android Q or above, each id is taken from the first
 * non-empty source in this order: the value an earlier run below Q stored in AppPreferences, then
 * ANDROID_ID, then a random UUID persisted once by getOrCreateDeviceId. Below Q, both ids are
 * computed from TelephonyManager data and ANDROID_ID and written to AppPreferences. The class also
 * reports the package's last update time and writes UTM campaign values into GAStorage.
 */
package com.wm.priberix.business.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.priberix.framework.preference.GAStorageHelper;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.StringUtil;
import com.priberix.gastorage.GAStorage;
import com.wm.priberix.business.prefs.AppPreferences;
import com.wm.priberix.business.util.VersionUtil;

import java.util.Map;
import java.util.UUID;

/**
 * IMEI
 */
public class DeviceIdentity {

    private static String uuid;
    private static String imei;


    public static String getImei(Context context) {

        // The static cache is used only when it is non-empty, so an empty or failed lookup is
        // repeated on the next call.
        if (StringUtil.isEmpty(imei)) {

            if (VersionUtil.isAndroidQOrAbove()) {
                imei = AppPreferences.getOldVersionImei();

                if (TextUtils.isEmpty(imei)) {
                    imei = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                }

                if (TextUtils.isEmpty(imei)) {
                    // Last resort: a random UUID kept in AppPreferences, so later calls get the
                    // same value back.
                    imei = getOrCreateDeviceId(context);
                }
            } else {
                try {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // getDeviceId yields "" when TelephonyManager is null or throws, and can yield
                    // null when both of its lookups find nothing.
                    imei = getDeviceId(tm);

                    if (TextUtils.isEmpty(imei)) {
                        imei = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    }

                    // 保存，切到高版本用
                    AppPreferences.setOldVersionImei(imei);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure imei is set to "". It is still handed to GAStorageHelper below,
                    // and because it is empty it is recomputed on the next call.
                    imei = "";
                }
            }

            GAStorageHelper.setImei(imei);
        }
        return imei;
    }

    /**
     * Returns PackageInfo.lastUpdateTime (milliseconds since the epoch) as a decimal string, or ""
     * if the package lookup throws.
     */
    public static String getLastUpdateTime(Context context) {
        String date = "";
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(), 0);
            date = String.valueOf(pinfo.lastUpdateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }


    // 生成唯一id
    public static String getOrCreateDeviceId(Context context) {
        // A new UUID is generated and saved only when none is stored; once saved, every later call
        // returns that same string.
        String randomUuid = AppPreferences.getRandomUuid();
        if (TextUtils.isEmpty(randomUuid)) {
            randomUuid = UUID.randomUUID().toString();
            AppPreferences.setRandomUuid(randomUuid);
        }

        return randomUuid;
    }

    public static String getUuid(Context context) {

        // As in getImei, an empty cached value triggers a fresh computation.
        if (StringUtil.isEmpty(uuid)) {

            if (VersionUtil.isAndroidQOrAbove()) {
                uuid = AppPreferences.getOldVersionUuid();

                if (TextUtils.isEmpty(uuid)) {
                    uuid = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                }

                if (TextUtils.isEmpty(uuid)) {
                    uuid = getOrCreateDeviceId(context);
                }
            } else {

                try {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                    final String tmDevice, tmSerial, androidId;

                    // Prefixing "" turns a null result into the text "null", so the hashCode calls
                    // below never see null. For example, a missing device id hashes the string
                    // "null".
                    tmDevice = "" + getDeviceId(tm);

                    // A null TelephonyManager throws here. The catch then sets uuid to "", and the
                    // check after the branch replaces it with the persisted random id.
                    tmSerial = "" + tm.getSimSerialNumber();

                    androidId = "" + Settings.System.getString(context.getContentResolver(),
                            Settings.Secure.ANDROID_ID);

                    // The high 64 bits are the ANDROID_ID hash, sign-extended from int. The low 64
                    // bits are the device id hash shifted left 32 bits, ORed with the SIM serial
                    // hash.
                    UUID deviceUuid = new UUID(androidId.hashCode(),
                            ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
                    uuid = deviceUuid.toString();

                    // 保存，切到高版本用
                    AppPreferences.setOldVersionUuid(uuid);
                } catch (Exception e) {
                    e.printStackTrace();
                    uuid = "";
                }
            }

            // This catches the below-Q exception path, and any other empty result, by falling back
            // to the persisted random UUID.
            if (TextUtils.isEmpty(uuid)) {
                uuid = getOrCreateDeviceId(context);
            }

            GAStorageHelper.setUUID(uuid);
        }
        return uuid;
    }

    public static void saveUtmParams(Map<String, String> params) {
        // A null or empty map is ignored. Otherwise the three keys are read, and a key that is
        // absent comes through as null.
        if (params != null && params.size() > 0) {
            String utmSource = params.get("utm_source");
            String utmId = params.get("utm_id");
            String dSource = params.get("d_source");
            saveUtmValues(utmSource, utmId, dSource);
        }
    }

    public static void saveUtmValues(String utmSource, String utmId, String dSource) {
        // Each value is written only when non-empty, so an absent value leaves whatever GAStorage
        // already holds under that key.
        if (!TextUtils.isEmpty(utmSource)) {
            GAStorage.getInstance().set("dm_simba_storage.sys.utm_source", utmSource);
        }
        if (!TextUtils.isEmpty(utmId)) {
            GAStorage.getInstance().set("dm_simba_storage.sys.utm_id", utmId);
        }
        if (!TextUtils.isEmpty(dSource)) {
            GAStorage.getInstance().set("dm_simba_storage.sys.d_source", dSource);
        }
    }

    public static String getDeviceId(TelephonyManager tm) {
        String deviceId = "";
        try {
            if (tm != null) {
                String id = tm.getDeviceId();
                // If the no-argument lookup is empty, API 23 and above retry with slot index 0.
                // The result can still be null and is returned as is.
                if (TextUtils.isEmpty(id) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    id = tm.getDeviceId(0);
                }
                deviceId = id;
            }
        } catch (Exception e) {
            // Exceptions, such as SecurityException when the phone-state permission is missing,
            // are logged here and the "" default is returned.
            DMLog.e("getDeviceId ", e.getMessage().toString());
            e.printStackTrace();
        }
        return deviceId;
    }

}
