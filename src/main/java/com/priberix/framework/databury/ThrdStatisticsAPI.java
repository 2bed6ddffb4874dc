/*
 * Turns the app's event calls into Firebase Analytics events: attribute maps become Bundles of
 * strings, and log sends them through the context's FirebaseAnalytics instance. A page start sets
 * the current screen name, while page ends, resumes and pauses only write to the debug log. A null
 * context or activity skips the Firebase call.
 */
package com.priberix.framework.databury;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.priberix.framework.utils.DMLog;

import java.util.Map;

/**
 * Counts events and page views in the third-party analytics (Firebase Analytics). A failure of
 * the analytics service is logged and never reaches the page.
 */
public class ThrdStatisticsAPI {

    private static final String TAG = "ThrdStatisticsAPI";
    private static final String PARAM_DURATION = "duration";

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, null);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attrs) {
        log(context, eventId, toBundle(attrs));
    }

    /** An event with a duration (ms) counted as its value. */
    public static void onEvent(Context context, String eventId, Map<String, String> attrs, int duration) {
        Bundle bundle = toBundle(attrs);
        // The duration goes in as a long under "duration" next to the string attributes, and it
        // overwrites an attribute with the same key.
        bundle.putLong(PARAM_DURATION, duration);
        log(context, eventId, bundle);
    }

    public static void onPageStart(Activity activity, String pageName) {
        if (activity == null) {
            return;
        }
        try {
            // pageName is passed both as the screen name and as the screen class override.
            FirebaseAnalytics.getInstance(activity).setCurrentScreen(activity, pageName, pageName);
        } catch (RuntimeException e) {
            DMLog.e(TAG, "onPageStart " + pageName + ": " + e);
        }
    }

    public static void onPageEnd(Activity activity, String pageName) {
        DMLog.d(TAG, "onPageEnd " + pageName);
    }

    /** Firebase Analytics tracks sessions by itself; the activity's resume is only logged. */
    public static void onResume(Activity activity) {
        DMLog.d(TAG, "onResume " + (activity == null ? null : activity.getClass().getSimpleName()));
    }

    public static void onPause(Activity activity) {
        DMLog.d(TAG, "onPause " + (activity == null ? null : activity.getClass().getSimpleName()));
    }

    /**
     * Null attrs give an empty Bundle, so callers can always add to the result.
     */
    private static Bundle toBundle(Map<String, String> attrs) {
        Bundle bundle = new Bundle();
        if (attrs != null) {
            for (Map.Entry<String, String> entry : attrs.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        return bundle;
    }

    private static void log(Context context, String eventId, Bundle bundle) {
        // Without a context there is no FirebaseAnalytics instance to get, so the event is
        // dropped.
        if (context == null) {
            return;
        }
        try {
            FirebaseAnalytics.getInstance(context).logEvent(eventId, bundle);
        } catch (RuntimeException e) {
            DMLog.e(TAG, "event " + eventId + ": " + e);
        }
    }
}
