package com.wm.priberix.views.my.lock;

import com.priberix.framework.preference.SharedPrefsHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Counts wrong gesture patterns per day: after {@link #MAX_ERRORS} wrong patterns the lock takes
 * no more input until the next day. The count is kept in the preferences, so it survives a
 * restart.
 */
public class LockErrorCounter {

    private static final int MAX_ERRORS = 5;
    private static final String KEY_COUNT = "gesture_lock_error_count";
    private static final String KEY_DAY = "gesture_lock_error_day";

    private static final LockErrorCounter INSTANCE = new LockErrorCounter();

    public static LockErrorCounter getInstance() {
        return INSTANCE;
    }

    private static String day(long timeMillis) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(timeMillis));
    }

    private int errorCount(long now) {
        if (!day(now).equals(SharedPrefsHelper.getValue(KEY_DAY, ""))) {
            return 0;
        }
        return SharedPrefsHelper.getValueInt(KEY_COUNT, 0);
    }

    /** Patterns still allowed today; 0 means input is locked until tomorrow. */
    public int getRemainingLockTime(long now) {
        return Math.max(0, MAX_ERRORS - errorCount(now));
    }

    /** Counts one wrong pattern and returns the patterns still allowed today. */
    public int recordError(long now) {
        int count = errorCount(now) + 1;
        SharedPrefsHelper.setKeyValue(KEY_DAY, day(now));
        SharedPrefsHelper.setKeyValue(KEY_COUNT, count);
        return Math.max(0, MAX_ERRORS - count);
    }

    /** Forgets the wrong patterns (after a right one, or on logout). */
    public void clear() {
        SharedPrefsHelper.setKeyValue(KEY_COUNT, 0);
    }
}
