/*
 * Helpers that read the system location mode and judge whether a Location fix is recent enough,
 * and optionally accurate enough, by comparing its timestamp with the current wall-clock time.
 */
package com.df.module.location.util;

import android.content.Context;
import android.location.Location;
import android.provider.Settings;

import java.util.Date;

/**
 * 定位工具
 */

public class LocationUtil {

    /**
     * Falls back to LOCATION_MODE_OFF when the setting cannot be read, so callers treat an unknown
     * mode as off.
     */
    public static int getLocationMode(Context context) {
        int locationMode = Settings.Secure.LOCATION_MODE_OFF;
        try {
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return locationMode;
    }

    public static boolean isLocationValid(Location location, long maxAcceptTime, float maxAcceptAccurateTime) {
        if (null == location) {
            return false;
        }
        float accuracy = location.getAccuracy();
        long locationTime = location.getTime();
        long currentTime = new Date().getTime();
        // Accepts a fix no older than maxAcceptTime ms whose accuracy radius is at most
        // maxAcceptAccurateTime; e.g. now 10000 and maxAcceptTime 3000: a fix at 7000 passes, one
        // at 6999 fails.
        if (currentTime - maxAcceptTime <= locationTime && maxAcceptAccurateTime >= accuracy) {
            return true;
        }
        return false;
    }

    public static boolean isLocationRecent(Location location, long timeout) {
        if (null == location) {
            return false;
        }
        float accuracy = location.getAccuracy();
        long locationTime = location.getTime();
        long currentTime = new Date().getTime();
        // Same age test as isLocationValid, but accuracy plays no part in the result.
        if (currentTime - timeout <= locationTime) {
            return true;
        }
        return false;
    }
}
