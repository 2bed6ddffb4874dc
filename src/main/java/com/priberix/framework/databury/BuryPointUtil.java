package com.priberix.framework.databury;

import android.text.TextUtils;

import com.priberix.framework.preference.SharedPrefsHelper;

import java.util.Map;

/**
 * Tracking state kept across launches: the record sequence, the session number and the latest
 * campaign code (tdc) that came in through a link or a push.
 */
public class BuryPointUtil {

    private static final String KEY_SEQUENCE = "bury_point_last_sequence";
    private static final String KEY_SESSION_COUNT = "bury_point_session_count";
    private static final String KEY_SESSION_ID = "bury_point_latest_session_id";
    private static final String KEY_TDC = "bury_point_local_tdc";
    private static final String PARAM_TDC = "tdc";

    public static long getLastBuryPointSequence() {
        return SharedPrefsHelper.getValueLong(KEY_SEQUENCE, 0L);
    }

    public static void setLastBuryPointSequence(long sequence) {
        SharedPrefsHelper.setKeyValue(KEY_SEQUENCE, sequence);
    }

    /** The number of the current session (sessions count from 0). */
    public static String getLatestSessionId() {
        return SharedPrefsHelper.getValue(KEY_SESSION_ID, "0");
    }

    /** Starts a session: its number is the count of sessions started before it. */
    public static void setLatestSessionId() {
        SharedPrefsHelper.setKeyValue(KEY_SESSION_ID, String.valueOf(SharedPrefsHelper.getValueLong(KEY_SESSION_COUNT, 0L)));
    }

    public static void setSessionCountPlusOne() {
        SharedPrefsHelper.setKeyValue(KEY_SESSION_COUNT, SharedPrefsHelper.getValueLong(KEY_SESSION_COUNT, 0L) + 1);
    }

    public static String getLocalTdc() {
        return SharedPrefsHelper.getValue(KEY_TDC, "");
    }

    /**
     * Keeps a newly received tdc as the local one and, with report, tracks its arrival. Returns the
     * tdc, or "" when none came.
     */
    public static String parseTdc(String tdc, boolean report) {
        if (TextUtils.isEmpty(tdc)) {
            return "";
        }
        SharedPrefsHelper.setKeyValue(KEY_TDC, tdc);
        if (report) {
            BuryPointApi.onReceiveNewTdc();
        }
        return tdc;
    }

    /** Takes the tdc from url (or push) params, if any, and tracks its arrival. */
    public static void parseTdc(Map<String, String> params) {
        if (params != null) {
            parseTdc(params.get(PARAM_TDC), true);
        }
    }
}
